/*
 * Hosts the main four-tab pager screen and starts the app's launch-time work. onCreate sets the
 * layout and registers with the event bus. setupStatusBar then requests ads, shield words and an
 * IP lookup, checks the login token and payment tokens, starts update checks and permission
 * requests, and builds the pager. A logged-in user reaches checkDatabase through the token
 * callback's onFinish, and anyone else reaches it directly; it runs either a migration task
 * followed by a book recovery task, or recovery alone, and both tasks share the loadingDialog
 * field with onStop. Tab clicks and page changes keep the pager and the bottom bar in step, and
 * onDestroy disposes the payment token subscription and unregisters from the bus.
 */
package in.dormeno.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.iflytek.autoupdate.IFlytekUpdate;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.YumiNative;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.base.internal.ExitIntent;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BindingStatusListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.common.event.BindPhoneCheckEvent;
import in.dormeno.control.payment.PaymentManager;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.StatisticsManager;
import in.dormeno.libiqingupgrade.UpgradeManager;
import in.dormeno.model.bean.BindingStatus;
import in.dormeno.model.bean.TransferRequest;
import in.dormeno.model.bean.User;
import in.dormeno.model.db.BaseDatabase;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.module.download.DownloadUtil;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeLayerListener;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.dialog.BindUserPhoneDialog;
import in.dormeno.view.fragment.MainPageFragment;
import in.dormeno.view.fragment.MyStatusFragment;
import in.dormeno.view.fragment.NewSquareFragment;
import in.dormeno.view.fragment.SubscribeFragment;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Page the pager opens on, read from the "index" intent extra; it defaults to 1, the main
     * page, which is second in the fragment list built below.
     */
    private int startIndex;

    @Bind(R.id.main_pager)
    public ViewPager mainPager;

    /**
     * Holds the fragments in the order subscribe, main page, square, my status; the tab click
     * handlers and TabSwitchListener use indices 0 to 3 in that order.
     */
    private SimpleFragmentPagerAdapter pagerAdapter;

    @Bind(R.id.main_page_image)
    public ImageView mainPageImage;

    @Bind(R.id.main_page_text)
    public TextView mainPageText;

    @Bind(R.id.square_image)
    public ImageView squareImage;

    @Bind(R.id.square_text)
    public TextView squareText;

    @Bind(R.id.subscribe_content_image)
    public ImageView subscribeContentImage;

    @Bind(R.id.subscribe_content_text)
    public TextView shelfText;

    @Bind(R.id.my_status_image)
    public ImageView myStatusImage;

    @Bind(R.id.my_status_text)
    public TextView myStatusText;

    @Bind(R.id.message_notify)
    public View messageNotify;

    /**
     * Kept so onDestroy can dispose it; it stays null when the user was not logged in when
     * setupStatusBar ran.
     */
    private io.reactivex.subscribers.DisposableSubscriber<String> tokenSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be paired with the unregister call in onDestroy, or the bus keeps a reference to a
        // destroyed activity.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        startIndex = getIntent().getIntExtra("index", 1);

        // load ad data
        if (AdManager.getInstance().adData != null) {
            // Ad requests run only when AdManager already holds ad data.
            AdManager am = AdManager.getInstance();
            // True when at least one of the seven native slots has no available ad; a single Yumi
            // native request then goes out, and its results are handed to NativeAdManager through
            // NativeLayerListener.
            boolean needCheck =
                    !AdManager.isAdAvailable(am.getSquareAd2().getSquareAd())
                    || !AdManager.isAdAvailable(am.getFavoriteAd2().getFavoriteAd())
                    || !AdManager.isAdAvailable(am.getBrandAd2().getBrandAd())
                    || !AdManager.isAdAvailable(am.getUpperAd2().getUpperAd())
                    || !AdManager.isAdAvailable(am.getActiveAd2().getActiveAd())
                    || !AdManager.isAdAvailable(am.getTopicAd2().getTopicAd())
                    || !AdManager.isAdAvailable(am.getIndexAd2().getIndexAd());
            if (needCheck) {
                NativeAdManager nativeAdManager = NativeAdManager.getInstance();
                YumiNative mYumiNative = new YumiNative(this, "YOUR_YUMI_NATIVE_SLOT_ID");
                mYumiNative.setChannelID("yumi");
                // Current version name
                mYumiNative.setVersionName("1");
                // Native request listener
                mYumiNative.setNativeEventListener(new NativeLayerListener(nativeAdManager, mYumiNative));
                mYumiNative.requestYumiNative();
            }
            // Unlike needCheck, this request fires when either the check-in or the read slot
            // already has an available ad.
            if (AdManager.isAdAvailable(AdManager.getInstance().getCheckinAd2().getCheckinAd())
                    || AdManager.isAdAvailable(AdManager.getInstance().getReadAd2().getReadAd())) {
                NativeAdManager nativeAdManager = NativeAdManager.getInstance();
                // The YumiMedia instance is kept on the NativeAdManager singleton rather than in a
                // local, so it stays reachable after this method returns.
                nativeAdManager.yumiMedia = new YumiMedia(this, "YOUR_YUMI_MEDIA_SLOT_ID");
                nativeAdManager.yumiMedia.setChannelID("yumi");
                // Current version name
                nativeAdManager.yumiMedia.setVersionName("1");
                nativeAdManager.yumiMedia.requestYumiMedia();
            }
        }

        // Builds the Pangle SDK configuration, which is applied by the init call below each time
        // this method runs.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(false)
                .appName("示例阅读器")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)//是否支持多进程
                .build();


        // The shield-word request below hands its list to ShieldWordHandler, and the lookup
        // request with a 5000 ms timeout hands its result to LookupHandler; neither is awaited
        // before the rest of this method runs.
        TTAdSdk.init(getApplicationContext(), config);

        // load shield words
        ApiHelper.getInstance().requestGet(ownerKey,
                "" + ApiUrls.getPrefs().getString("shield", ApiUrls.getRootUrl() + "/shield_word_base64/"),
                (StringResponseListener) new ShieldWordHandler(this));
        // lookup
        ApiHelper.getInstance().requestGetWithTimeout(ownerKey, 5000, ApiUrls.getRootUrl() + "/lookup/", new LookupHandler(this));

        // For a logged-in user the database check is started from TokenCheckCallback.onFinish, so
        // it waits for the profile request; otherwise it runs at once.
        if (AccountPrefs.isLoggedIn()) {
            Logger.warn(className, "start check token");
            ApiHelper.getInstance().fetchProfile(ownerKey, new TokenCheckCallback());
            // Each token that the payment flowable emits is passed to TokenSubscriber.onNext,
            // which removes it from SettingsPrefs.
            Flowable<String> tokenFlowable = PaymentManager.getInstance().requestPayment(className, this);
            TokenSubscriber tokenSubscriber = new TokenSubscriber(this);
            tokenFlowable.subscribe(tokenSubscriber);
            // Stored so onDestroy can dispose the subscription if it is still active.
            tokenSubscription  = tokenSubscriber;

            // if not logged in, finish database recovery
        } else {
            checkDatabase();

        }
        // 自动更新接口
        IFlytekUpdate updManager = IFlytekUpdate.getInstance(getApplicationContext());
        // 允许在非wifi环境下下载
        updManager.setParameter("update_wifi", "false");
        // 提示框样式为对话框
        updManager.setParameter("update_style", "dialog");
        // UpdateResultListener shows the update dialog only when the check succeeds and reports
        // that an update is needed.
        updManager.autoUpdate(this, new UpdateResultListener(this, updManager));

        // 百度统计
        StatService.setDebugOn(false);

        // Bugly 升级
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Bugly upgrade information is only logged here; a null value means none is available.
        if (upgradeInfo == null) {
            Logger.warn(className, "无升级信息");
        } else {
            StringBuilder info = new StringBuilder();
            info.append("id: ").append(upgradeInfo.id).append("\n");
            info.append("标题: ").append(upgradeInfo.title).append("\n");
            info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
            info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
            info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
            info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
            info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
            info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
            info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
            info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
            info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
            info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
            info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType).append("\n");
            info.append("图片地址：").append(upgradeInfo.imageUrl);

            Logger.warn(className, "upgrade:" + info.toString());
        }

        // The add order below fixes the page indices: 0 subscribe, 1 main page, 2 square, 3 my
        // status.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SubscribeFragment.newInstance());
        fragments.add(new MainPageFragment());
        fragments.add(new NewSquareFragment());
        fragments.add(new MyStatusFragment());
        pagerAdapter.fragments = fragments;
        mainPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem, so moving to startIndex fires
        // onPageSelected and updates the tab bar when that index differs from the pager's current
        // item.
        mainPager.addOnPageChangeListener(new TabSwitchListener());
        mainPager.setCurrentItem(startIndex);
        // With four pages, a limit of 3 keeps every fragment alive whichever page is shown.
        mainPager.setOffscreenPageLimit(3);

        // The phone binding list is fetched only for a logged-in user; PhoneBindingHandler stores
        // the phone flag that setContent reads.
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().fetchBindList(ownerKey, new PhoneBindingHandler());
        }

        // Runtime permissions are requested only on API 23 and above, all in one request under
        // code 123.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.WRITE_SETTINGS}, 123);
        }

        // 检查更新
        UpgradeManager.checkUpdate(false, 3);

    }

    /**
     * Shared by both AsyncTasks and by onStop; it can be null or point to a dialog that has
     * already been dismissed.
     */
    private ProgressDialog loadingDialog;
    /**
     * Walks each subdirectory of dataDir/book/ on a background thread, calls
     * DownloadUtil.recoverBooks on it, and turns the reported progress into a dialog on the UI
     * thread.
     */
    final class DataRecoveryTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            DownloadProgressForwarder progressCallback = new DownloadProgressForwarder();
            Logger.warn("DownloadUtil", "recover start");
            String targetDir = DataDirectory.dataDir.getAbsolutePath() + "/book/";
            File baseDir = new File(targetDir);
            if (!baseDir.exists()) {
                Logger.warn("DownloadUtil", "no base dir, skip recover");
                return null;
            }
            File[] files = baseDir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, and both
            // that case and an empty directory skip recovery.
            if (files == null || files.length == 0) {
                Logger.warn("DownloadUtil", "no book dir files, skip recover");
                return null;
            }
            // count is the number of entries, files included, and total is set to each directory's
            // index before it is recovered. For example, entries [dirA, note.txt, dirB] give count
            // 3, then total 0 for dirA and 2 for dirB.
            DownloadUtil.DownloadCounts counts = new DownloadUtil.DownloadCounts((byte) 0);
            counts.count = files.length;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    counts.total = i;
                    DownloadUtil.recoverBooks(files[i], counts, progressCallback);
                }
            }
            Logger.warn("DownloadUtil", "recover finish");

            return null;
        }

        /**
         * recoverBooks reports progress on the background thread; publishProgress hands each pair
         * to onProgressUpdate on the UI thread.
         */
        final class DownloadProgressForwarder implements DownloadUtil.ProgressListener {
            @Override
            public final void onProgress(int total, int current) {
                publishProgress(total, current);
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // The values arrive as boxed Integers in the order publishProgress received them,
            // total first and current second.
            int total = (int) values[0];
            int current = (int) values[1];
            Logger.warn(className, "on recovering total:" + total + " current:" + current);
            // The dialog is created on the first progress update, and again if it was dismissed,
            // for example by onStop. A recovery that reports no progress shows no dialog, and
            // neither does one whose activity is closing.
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = ProgressDialog.show(MainActivity.this, null,
                        getString(R.string.activity_splash_recovering, 0, 0), true, false);
            }
            // The format arguments are passed as current then total, the reverse of the order in
            // which they arrived.
            loadingDialog.setMessage(getString(R.string.activity_splash_recovering, current, total));
        }

        @Override
        protected final void onPostExecute(Object o) {
            // The dialog is null here when no progress was ever reported.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * A new task object is created on each call because an AsyncTask instance can be executed only
     * once.
     */
    private void startRecovery() {
        new DataRecoveryTask().execute();

    }
    /**
     * Shows a loading dialog, runs DbHelper.migrate on a background thread with progress updates,
     * then dismisses the dialog and starts recovery, so recovery always follows migration.
     */
    final class ModelLoadTask extends AsyncTask {
        @Override
        protected final void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog already exists when
            // progress updates arrive.
            loadingDialog = ProgressDialog.show(MainActivity.this, null,
                    getString(R.string.activity_splash_loading, 0, 0), true, false);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            ModelProgressForwarder progressCallback = new ModelProgressForwarder();
            DbHelper.getInstance().migrate(progressCallback);
            return null;
        }

        final class ModelProgressForwarder implements BaseDatabase.ProgressListener {
            @Override
            public final void onProgress(int total, int current) {
                publishProgress(total, current);
            }
        }

        @Override
        protected final void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            int total = (int) values[0];
            int current = (int) values[1];
            Logger.warn(className, "onProgressUpdate total:" + total + " current:" + current);
            if (loadingDialog == null) {
                return;
            }
            // The format arguments are passed as current then total, as in the recovery task.
            loadingDialog.setMessage(getString(R.string.activity_splash_loading, current, total));
        }

        @Override
        protected final void onPostExecute(Object o) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Recovery starts only after migration has finished.
            startRecovery();
        }
    }

    /**
     * Runs migration, then recovery, when the old database still has pending transfers; otherwise
     * it runs recovery alone.
     */
    private void checkDatabase() {
        // migrate db
        Logger.warn(className, "start check db");
        DbHelper oldHelper = DbHelper.getInstance();
        List<TransferRequest> pendingTransfers = oldHelper.getPendingTransfers();
        // A null or empty transfer list skips migration.
        boolean hasPendingTransfers = pendingTransfers != null && pendingTransfers.size() > 0;
        if (hasPendingTransfers) {
            new ModelLoadTask().execute();
        } else {
        startRecovery();
        }
    }

    /**
     * Handles the profile request made at start-up for a logged-in user, refreshing the stored
     * user or clearing the account, and then starts the database check.
     */
    final class TokenCheckCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            Logger.warn(className, "check token success");
            AccountPrefs.saveUser(user);
            StatisticsManager.getInstance().setUserId(user.getId());
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            Logger.warn(className, "check token fail code:" + statusCode + "msg:" + message);
            // Only a 403 clears the stored account; any other failure keeps the user logged in
            // locally.
            if (statusCode == 403) {
                AccountPrefs.clear();
            }
        }

        @Override
        public final void onFinish() {
            // checkDatabase is started here rather than in onUser or onFailure, so it does not
            // depend on which of them ran.
            checkDatabase();
        }
    }

    /**
     * Dismissing the dialog here does not stop a running recovery task; its next progress update
     * creates a new dialog unless the activity is finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The payment subscription is disposed and the bus unregistered before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        if (tokenSubscription != null && !tokenSubscription.isDisposed()) {
            tokenSubscription.dispose();
        }
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The value -1 means back has not been pressed yet.
     */
    private long lastBackPressTime = -1;
    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit. For example, a press at 10000 ms shows the
        // toast; a second at 11500 ms (1500 ms later) sends ExitIntent, while one at 12500 ms
        // (2500 ms later) shows the toast again and restarts the window.
        if (lastBackPressTime == -1L
                || SystemClock.elapsedRealtime() - lastBackPressTime >= 2000L) {
            lastBackPressTime = SystemClock.elapsedRealtime();
            ToastUtils.showCenteredToastResource(MainActivity.this, R.string.activity_main_exit);
        } else {
            // The exit is requested by sending ExitIntent through the local broadcast manager;
            // this method does not call finish itself.
            localBroadcastManager.sendBroadcast(new ExitIntent());
        }
    }

    @OnClick(R.id.main_page_layout)
    public void onMainPageClick(View v) {
        // Index 1 is MainPageFragment in the list built in setupStatusBar.
        mainPager.setCurrentItem(1);
    }

    @OnClick(R.id.square_layout)
    public void onSquareClick(View v) {
        mainPager.setCurrentItem(2);
    }

    @OnClick(R.id.my_status_layout)
    public void onMyStatusClick(View v) {
        mainPager.setCurrentItem(3);
    }

    @OnClick(R.id.subscribe_content_layout)
    public void onShelfClick(View v) {
        // Index 0 is SubscribeFragment, the first entry in the fragment list.
        mainPager.setCurrentItem(0);
    }

    /**
     * Each case sets all four icons and text colours, with the selected tab getting its selected
     * icon and the theme colour, so the bar never depends on the previous page.
     */
    private final class TabSwitchListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public final void onPageSelected(int pos) {
            switch (pos) {
                case 0:
                    mainPageImage.setImageResource(R.drawable.icon_home);
                    mainPageText.setTextColor(getResources().getColor(R.color.secondary_text));
                    subscribeContentImage.setImageResource(R.drawable.icon_subscribe_content_selected);
                    shelfText.setTextColor(getResources().getColor(R.color.theme));
                    myStatusImage.setImageResource(R.drawable.icon_my_status);
                    myStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                    squareImage.setImageResource(R.drawable.icon_square);
                    squareText.setTextColor(getResources().getColor(R.color.secondary_text));
                    break;
                case 1:
                    mainPageImage.setImageResource(R.drawable.icon_home_selected);
                    mainPageText.setTextColor(getResources().getColor(R.color.theme));
                    subscribeContentImage.setImageResource(R.drawable.icon_subscribe_content);
                    shelfText.setTextColor(getResources().getColor(R.color.secondary_text));
                    myStatusImage.setImageResource(R.drawable.icon_my_status);
                    myStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                    squareImage.setImageResource(R.drawable.icon_square);
                    squareText.setTextColor(getResources().getColor(R.color.secondary_text));
                    break;
                case 2:
                    mainPageImage.setImageResource(R.drawable.icon_home);
                    mainPageText.setTextColor(getResources().getColor(R.color.secondary_text));
                    subscribeContentImage.setImageResource(R.drawable.icon_subscribe_content);
                    shelfText.setTextColor(getResources().getColor(R.color.secondary_text));
                    myStatusImage.setImageResource(R.drawable.icon_my_status);
                    myStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                    squareImage.setImageResource(R.drawable.icon_square_selected);
                    squareText.setTextColor(getResources().getColor(R.color.theme));
                    break;
                case 3:
                    mainPageImage.setImageResource(R.drawable.icon_home);
                    mainPageText.setTextColor(getResources().getColor(R.color.secondary_text));
                    subscribeContentImage.setImageResource(R.drawable.icon_subscribe_content);
                    shelfText.setTextColor(getResources().getColor(R.color.secondary_text));
                    myStatusImage.setImageResource(R.drawable.icon_my_status_selected);
                    myStatusText.setTextColor(getResources().getColor(R.color.theme));
                    squareImage.setImageResource(R.drawable.icon_square);
                    squareText.setTextColor(getResources().getColor(R.color.secondary_text));
                    break;
                // Any other position leaves the bar as it was; the adapter has only pages 0 to 3.
                default:
                    break;
            }
        }
    }

    /**
     * The dot is shown when the posted options have forceRefresh set, and hidden otherwise.
     */
    @Subscribe
    public void onNewMessage(MyStatusFragment.UserLoadOptions notice) {
        messageNotify.setVisibility(notice.forceRefresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Only onLoaded does any work; start, finish and failure are ignored, so a failed request
     * leaves the stored phone flag as it was.
     */
    private final class PhoneBindingHandler extends BindingStatusListHandler {
        @Override
        public final void onRequestStart() {

        }

        @Override
        public final void onLoaded(List<BindingStatus> statuses) {
            // If more than one entry has the "phone" channel, the last one decides the stored
            // flag.
            for (BindingStatus status : statuses) {
                // Comparing from the literal keeps a null channel from throwing.
                if ("phone".equals(status.getChannel())) {
                    AccountPrefs.setPhoneBound(status.isBinding());
                }
            }
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void onFailure(int statusCode, String message) {
        }
    }

    /**
     * The dialog is shown only while the phone flag, which PhoneBindingHandler updates, is false;
     * the tag "bind" identifies it in the fragment manager.
     */
    @Subscribe
    public void setContent(BindPhoneCheckEvent event) {
        if (!AccountPrefs.isPhoneBound()) {
            BindUserPhoneDialog.newInstance().show(getSupportFragmentManager(), "bind");
        }
    }
}
