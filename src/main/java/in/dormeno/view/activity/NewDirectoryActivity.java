/*
 * Builds a flat volume-and-chapter directory for the book passed in the intent, and lets the user
 * switch into a selection mode to buy and download chapters. VolumeCallback fills the adapter and
 * expands chosen volumes; when the user is logged in it chains to SubscribedCallback to mark paid
 * chapters, and only then is the content shown. The subscribe button goes through login (request
 * 1002), the multi-chapter purchase screen (request 1001) or payForChapters. PayCallback then
 * polls the payment status each second before startDownload queues a trimmed BookVolumes with
 * DownloadManager2. Otto events from the download module advance downloadedCount until it reaches
 * the per-book Counter maximum, which ends download mode.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.NewDirectoryAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookmarkListHandler;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.ErrorInfoObjectHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.helper.EmptyContentAnalytics;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.ChapterInfo;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Counter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.History;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.module.download.BookVolumes;
import in.dormeno.module.download.ChapterTask;
import in.dormeno.module.download.DownloadEvents2;
import in.dormeno.module.download.DownloadManager2;
import in.dormeno.view.widget.UserLevelProgressButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.SerializationUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a book's volumes and chapters as one list and has a download mode. In that mode the user
 * picks chapters, pays for any unpaid ones, and queues them with DownloadManager2. Progress is
 * tracked against a per-book Counter kept by DormeNoAppLike.
 */
public class NewDirectoryActivity extends BaseActivity {

    @Bind(R.id.directory_list)
    ListView directoryList;
    @Bind(R.id.read_history_layout)
    View readHistoryLayout;
    @Bind(R.id.last_read_title)
    TextView lastReadTitle;
    @Bind(R.id.bottom_layout)
    View bottomLayout;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.cancel_button)
    View cancel;
    @Bind(R.id.directory_text)
    TextView directoryText;
    @Bind(R.id.download_text)
    TextView downloadText;
    @Bind(R.id.download_button)
    TextView downloadButton;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.sum_count)
    TextView sumCount;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.ll_balance)
    LinearLayout llBalance;
    @Bind(R.id.select_all)
    TextView selectAllLayout;
    @Bind(R.id.deselect_all)
    TextView deselectAllLayout;
    @Bind(R.id.subscribe_and_download)
    UserLevelProgressButton downloadProgressButton;

    /**
     * Volumes as last delivered by VolumeCallback; startDownload copies from this list, so it must
     * be loaded before a download starts.
     */
    private List<Volume> volumes;
    /**
     * All chapters of all volumes in display order, built in VolumeCallback.onFinish and written
     * to the database with the volumes.
     */
    private List<Chapter> chapters;
    /**
     * True only when a volume response was a real list rather than the callback's emptyList
     * object; it gates the database write.
     */
    private boolean volumesLoaded;
    /**
     * Read from the "onlyDownLoad" extra; when set, the screen enters download mode as soon as
     * volumes arrive, and back is not swapped for cancel.
     */
    private boolean onlyDownload;
    /**
     * Count of download events, progress and error alike, seen for this book since startDownload
     * reset it or since a restored Counter was added to it.
     */
    private int downloadedCount;
    boolean useGold;
    /**
     * Snapshot of the selection taken in payForChapters; startDownload reads this, not the live
     * adapter state, to decide which chapters to queue.
     */
    private List<Chapter> selectedChapters;
    private ProgressDialog progressDialog;
    /**
     * Periodic payment-status poll started by PayCallback; disposed by releaseResources.
     */
    private Disposable downloadTimer;
    Book book;
    NewDirectoryAdapter adapter;
    private Chapter lastReadChapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_directory);
        EventBusHelper.getInstance().register(this);
    }

    /**
     * Intent extras, the adapter and the first volume request are set up here, after the base
     * class prepares the status bar; the bound views are used directly, so they must already be
     * bound at this point.
     */
    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        book = (Book) getIntent().getSerializableExtra("book");
        onlyDownload = getIntent().getBooleanExtra("onlyDownLoad", false);
        adapter = new NewDirectoryAdapter(getApplicationContext(), book);
        directoryList.setAdapter(adapter);
        adapter.listener = new AdapterListener();
        // Payment starts with coin; only a RESULT_OK from the purchase screen can switch useGold
        // on.
        useGold = false;
        updateLoginState();
        loadVolumes();

        DormeNoAppLike dormeNoAppLike = DormeNoAppLike.getLikeInstance();
        final Counter counter = dormeNoAppLike.getDownloadBook(book.getId());
        // When DormeNoAppLike still tracks a download for this book, reopening restores download
        // mode and its progress. downloadedCount starts at 0, so max 10 with count 3 gives
        // maxProgress 10 and count 3, and the next event makes it 4.
        if (dormeNoAppLike.getDownloadBookLists() != 0 && counter != null) {
            enterDownloadMode();
            downloadProgressButton.maxProgress = counter.max;
            downloadedCount += counter.count;
        }
    }

    /**
     * Shows either the login prompt or the balance row, never both, from the current login flag.
     */
    private void updateLoginState() {
        login.setVisibility(AccountPrefs.isLoggedIn() ? View.GONE : View.VISIBLE);
        llBalance.setVisibility(AccountPrefs.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on each return to the screen, so the continue-reading marker and the balance reflect
     * what happened in the reader or the gold screen.
     */
    @Override protected void onResume() {
        super.onResume();
        History history = DbHelper.getInstance().findHistory(book.getId());
        if (history != null) {
            adapter.continueReadChapterId = history.getChapterId();
            adapter.notifyDataSetChanged();
            readHistoryLayout.setVisibility(View.VISIBLE);
            lastReadChapter = DbHelper.getInstance().findChapter(history.getChapterId());
            // A history entry whose chapter is not in the database still shows the bar, but the
            // previous title stays and lastReadChapter is null, so taps do nothing.
            if (lastReadChapter != null) {
                lastReadTitle.setText(lastReadChapter.getTitle());
            }
        } else {
            readHistoryLayout.setVisibility(View.GONE);
        }
        updateBalance();
    }

    @Override protected void onDestroy() {
        // Stops payment polling and closes the dialog before unregistering, so no timer tick runs
        // after the activity is gone.
        releaseResources();
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    private void loadVolumes() {
        // Results arrive in VolumeCallback; reload calls this again.
        ApiHelper.getInstance().fetchQuickChapters(this.ownerKey, book.getId(), new VolumeCallback());
    }

    private void loadPurchasedChapters() {
        // SubscribedCallback adds the returned ids to the adapter's paid set and then shows the
        // content.
        ApiHelper.getInstance().fetchPayedChapters(this.ownerKey, book.getId(), new SubscribedCallback());
    }

    /**
     * Collects ids of the chapter tasks that DbHelper's finished-task query returns for this book;
     * VolumeCallback uses them to mark downloaded rows.
     */
    private List<Integer> getDownloadingChapterIds() {
        List<Integer> downloadingChapters = new ArrayList<>();
        List<ChapterTask> chapterTasks = DbHelper.getInstance().findFinishedChapterTasks(book);
        if (chapterTasks.size() > 0) {
            for (ChapterTask task : chapterTasks) {
                downloadingChapters.add(task.getChapterId());
            }
        }
        return downloadingChapters;
    }

    /**
     * Balance and selection totals are refreshed first so the bottom bar opens with current
     * numbers; setting adapter.editMode makes the rows render for selection.
     */
    public final void enterDownloadMode() {
        updateBalance();
        updateSumCount();
        bottomLayout.setVisibility(View.VISIBLE);
        downloadText.setVisibility(View.VISIBLE);
        directoryText.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.VISIBLE);
        // Back is swapped for cancel only outside onlyDownload mode.
        if (!onlyDownload) {
            back.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        }
        adapter.editMode = true;
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.download_button) public void onDownloadClick(View v) {
        enterDownloadMode();
        // collapse every volume before selecting chapters
        if (adapter.volumes != null && adapter.volumes.size() > 0) {
            for (DirectoryItem item : adapter.volumes) {
                item.setExpand(false);
            }
        }
        // rebuildVisibleItems runs after the expand flags change so the rows are recomputed from
        // them before the redraw.
        adapter.rebuildVisibleItems();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.select_all) public void onSelectAllClick(View v) {
        selectAllLayout.setVisibility(View.GONE);
        deselectAllLayout.setVisibility(View.VISIBLE);
        // Every CHAPTER row of the full list is selected, also those of collapsed volumes (download
        // mode starts with all collapsed), and volume headers are skipped. The listener runs
        // inside the lock, so the sum text is updated with the new selection.
        synchronized (adapter.selectedChapterIds) {
            for (DirectoryItem item : adapter.items2) {
                if (item.getType() == DirectoryItem.Type.CHAPTER) {
                    adapter.selectedChapterIds.add(item.getChapter().getId());
                }
            }
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.deselect_all) public void onDeselectAllClick(View v) {
        selectAllLayout.setVisibility(View.VISIBLE);
        deselectAllLayout.setVisibility(View.GONE);
        // Only one of select-all and deselect-all is visible at a time while in download mode.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bottom_layout) public void onBottomLayoutClick(View v) {
    }

    @OnClick(R.id.cancel_button) public void onCancelClick(View v) {
        exitDownloadMode();
    }

    /**
     * Undoes enterDownloadMode, and also resets the progress button to state 1 and drops the
     * selection so the next entry starts empty.
     */
    private void exitDownloadMode() {
        bottomLayout.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.GONE);
        downloadText.setVisibility(View.GONE);
        directoryText.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        selectAllLayout.setVisibility(View.GONE);
        deselectAllLayout.setVisibility(View.GONE);
        downloadProgressButton.setState(1);
        adapter.editMode = false;
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back) public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.subscribe_and_download) public void onSubScribeAndDownloadClick(View v) {
        // State 4 is set once all counted chapters have reported, so a tap then just leaves
        // download mode; state 2 is set while progress advances, and taps in that state are
        // ignored.
        if (downloadProgressButton.state == 4) {
            exitDownloadMode();
        } else if (downloadProgressButton.state != 2) {
            if (!AccountPrefs.isLoggedIn()) {
                Navigator.openActivityForResultAnim(this, LoginActivity.class, 1002);
            } else {
                // volumeChapters is the unpaid part of the selection; only its size decides
                // whether the purchase screen is needed, while that screen receives every selected
                // id.
                List<Chapter> volumeChapters = adapter.getSelectedUnpaidChapters();
                List<Chapter> selectedChapters = adapter.getSelectedChapters();
                if (selectedChapters.size() == 0) {
                    ToastUtils.showCenteredToastResource(this, R.string.activity_new_directory_tip);
                } else {
                    // Example: a paid book with a non-zero discount and 3 unpaid chapters among 5
                    // selected goes to BuyMultiChapterActivity with all 5 ids; a discount of 0 or
                    // no unpaid chapter skips that screen.
                    if (book.isNeedPay() && book.getDiscount() != 0 && volumeChapters.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("book", book);
                        ArrayList<Integer> list = new ArrayList<Integer>();
                        for (Chapter chapter : selectedChapters) {
                            list.add(chapter.getId());
                        }
                        bundle.putSerializable("chapters", list);
                        Navigator.openActivityForResultNoAnim(this, BuyMultiChapterActivity.class, bundle, 1001);
                    } else {
                        payForChapters();
                    }
                }
            }
        }
    }

    /**
     * 1001 is the purchase screen and 1002 the login screen opened from this activity; other codes
     * and non-OK results are ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The purchase screen's choice sets the currency, and payForChapters reads the
                    // adapter's current selection again.
                    useGold = data.getBooleanExtra("use_gold", false);
                    payForChapters();
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    //登录成功 统一更新界面的 注册登录和 余额
                    updateLoginState();
                    //刷新已订阅图标
                    loadPurchasedChapters();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until onResume has found the history chapter in the database.
     */
    @OnClick(R.id.read_history_layout) public void onReadHistoryClick(View v) {
        if (lastReadChapter != null) {
            openChapter(lastReadChapter);
        }
    }

    /**
     * Without login, the login screen opens without a request code, so onActivityResult does not
     * refresh the login state after it.
     */
    @OnClick(R.id.charge)
    public void onChargeClick(View view){
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, BuyGoldActivity.class);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.login) public void onLoginClick(View v) {
        Navigator.openActivityForResultAnim(this, LoginActivity.class, 1002);
    }

    /**
     * Errors are counted like successes, so a failed chapter still moves downloadedCount toward
     * the Counter maximum.
     */
    @Subscribe public void onDownload(DownloadEvents2.ErrorEvent event) {
        if (event.bookId == book.getId()) {
            Toast.makeText(this, getString(R.string.activity_directory_download_error_server_busy), Toast.LENGTH_SHORT)
                    .show();
            updateDownloadProgress();
        }
    }

    @Subscribe public void onDownload(DownloadEvents2.BookProgressEvent event) {
        //        判断update事件是否是当前book发出 若是 则刷新列表的下载标记
        if (event.bookId == book.getId()) {
            // The row is marked downloaded only when the task is found in the database; the
            // progress count advances either way.
            ChapterTask task = DbHelper.getInstance().findChapterTaskById(event.chapterId);
            if (task != null) {
                Logger.warn(className, "onDownload:" + task.toString());
                // The downloaded-id set is locked here and in VolumeCallback, the two places in
                // this class that add to it.
                synchronized (adapter.downloadedChapterIds) {
                    adapter.downloadedChapterIds.add(task.getChapterId());
                }
                adapter.notifyDataSetChanged();
            }
            updateDownloadProgress();
        }
    }

    /**
     * Example: with maxProgress 5, targetProgress 2 and downloadedCount 2, the next event makes
     * the count 3 > 2, so targetProgress becomes min(3, 5) = 3, the state becomes 2 and the
     * animation restarts. On the fifth event the count equals a Counter maximum of 5, so the
     * button goes to state 4 and download mode closes.
     */
    private void updateDownloadProgress() {
        downloadedCount++;
        float progress = downloadedCount;
        // the progress only moves forward while the button is not finished
        if (progress > downloadProgressButton.targetProgress
                && downloadProgressButton.state != 4) {
            downloadProgressButton.targetProgress = Math.min(progress, downloadProgressButton.maxProgress);
            downloadProgressButton.setState(2);
            // A running animation is ended before the restart, so only one animation runs toward
            // the new target.
            if (downloadProgressButton.animator.isRunning()) {
                downloadProgressButton.animator.end();
            }
            downloadProgressButton.animator.start();
        }
        // Completion is judged against the shared Counter rather than maxProgress; with no Counter
        // for this book, download mode is not closed here.
        Counter counter = DormeNoAppLike.getLikeInstance().getDownloadBook(book.getId());
        if (counter != null) {
            if (downloadedCount == counter.max) {
                downloadProgressButton.setState(4);
                exitDownloadMode();
            }
        }

    }

    /**
     * Fixes selectedChapters for startDownload, then either buys the unpaid part of the selection
     * or, when nothing is unpaid, downloads at once.
     */
    private void payForChapters() {
        selectedChapters = adapter.getSelectedChapters();
        List<Chapter> volumeChapters = adapter.getSelectedUnpaidChapters();
        if (volumeChapters.size() > 0) {
            ApiHelper apiHelper = ApiHelper.getInstance();
            Object owner = this.ownerKey;
            int bookId = book.getId();
            boolean gold = useGold;
            PayCallback payCallback = new PayCallback();
            // Only unpaid ids go into the request, so chapters already paid are queued without a
            // charge.
            JSONArray jsonArray = new JSONArray();
            if (volumeChapters.size() > 0) {
                for (Chapter chapter : volumeChapters) {
                    jsonArray.put(chapter.getId());
                }
            }
            final JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("token", AccountPrefs.getToken());
                localJSONObject.put("chapter_id_list", jsonArray);
                localJSONObject.put("book", bookId);
                localJSONObject.put("currency", gold ? "gold" : "coin");
                localJSONObject.put("async", 1);
                // The endpoint can be replaced through the "multi_pay" preference, with the
                // root-url path as the fallback; PayCallback handles the reply.
                apiHelper.postJsonWithTimeout(owner, ApiUrls.getPrefs().getString("multi_pay", ApiUrls.getRootUrl() + "/subscriber/chapter_pay_multi/"), 20000, localJSONObject, payCallback);
            } catch (JSONException e) {
                // If building the body fails, no request is sent and the flow stops here.
                e.printStackTrace();
            }
        } else {
            startDownload();
        }
    }

    /**
     * The start toast and the reset of downloadedCount happen even when nothing is selected, in
     * which case no task is queued.
     */
    final void startDownload() {
        ToastUtils.showCenteredToastResource(this, R.string.activity_new_directory_download_start);
        downloadedCount = 0;
        if (selectedChapters == null || selectedChapters.size() == 0) {
            return;
        }
        Set<Integer> volumeIds = new HashSet<Integer>();
        Set<Integer> chapterIds = new HashSet<Integer>();
        for (Chapter chapter : selectedChapters) {
            Logger.warn(className, "download chapters:" + chapter.getTitle());
            volumeIds.add(chapter.getVolumeId());
            chapterIds.add(chapter.getId());
        }

        List<Volume> downloadVolumes = new ArrayList<>();
        // Only volumes that hold a selected chapter are kept. Example: volume 7 with chapters 70,
        // 71 and 72, and only 71 selected, becomes a copy holding 71; a matching volume with a
        // null or empty chapter list is added unchanged.
        for (Volume volume : volumes) {
            if (volumeIds.contains(volume.getId())) {
                // A serialized deep copy is trimmed, so the volumes list this screen shows and
                // stores keeps all its chapters.
                Volume volume1 = (Volume) SerializationUtils.clone(volume);
                if (volume1.getChapters() != null && volume1.getChapters().size() > 0) {
                    List<Chapter> toRemoveList = new ArrayList<>();
                    for (Chapter chapter : volume1.getChapters()) {
                        if (!chapterIds.contains(chapter.getId())) {
                            toRemoveList.add(chapter);
                        }
                    }
                    volume1.getChapters().removeAll(toRemoveList);
                }
                downloadVolumes.add(volume1);
            }
        }
        List<Chapter> chapters = adapter.getSelectedChapters();
        // The button maximum and the DormeNoAppLike counter both get the selected-chapter total.
        // updateDownloadProgress compares against that total.
        downloadProgressButton.maxProgress = chapters.size();

        DormeNoAppLike dormeNoAppLike = DormeNoAppLike.getLikeInstance();
        dormeNoAppLike.addDownLoadingBook(book.getId(), chapters.size());

        BookVolumes bookVolumes = new BookVolumes();
        bookVolumes.book = book;
        bookVolumes.volumes = downloadVolumes;
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        // The task is added under the pendingTasks lock and then handed to the manager's handler
        // as message 1. Nothing is queued when isTaskQueued reports this BookVolumes.
        if (downloadManager.isTaskQueued(bookVolumes)) {
            Logger.warn("DownloadManager", "is downloading skip :" + bookVolumes);
        } else {
            synchronized (downloadManager.pendingTasks) {
                downloadManager.pendingTasks.add(bookVolumes);
            }
            Message message = downloadManager.handler.obtainMessage();
            message.what = 1;
            message.obj = bookVolumes;
            downloadManager.handler.sendMessage(message);
        }
    }

    /**
     * Shows the stored gold amount when logged in and hides the balance otherwise.
     */
    private void updateBalance() {
        if (AccountPrefs.isLoggedIn()) {
            balance.setText(getString(R.string.activity_new_directory_balance, AccountPrefs.getGold()));
            balance.setVisibility(View.VISIBLE);
        } else {
            balance.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the selected count and the unpaid count into the bottom bar; called on entering
     * download mode and on each selection change.
     */
    private void updateSumCount() {
        List<Chapter> unpaidList = adapter.getSelectedUnpaidChapters();
        int unpaidCount = unpaidList.size();
        if (unpaidList.size() > 0) {
            for (Chapter chapter : unpaidList) {
                chapter.getAmount();
            }
        }
        if (AccountPrefs.isLoggedIn() && !TextUtils.isEmpty(AccountPrefs.getUsername()) && book != null) {
            AccountPrefs.getUsername().equals(book.getAuthor());
        }
        sumCount.setText(getString(R.string.activity_new_directory_sum_count, adapter.getSelectedChapters().size(), unpaidCount));
    }

    /**
     * Reuses the extras that started this screen and adds the chapter id, the lazy-chapter flag
     * and the book, so the reader gets the same context.
     */
    private void openChapter(Chapter chapter) {
        Bundle bundle = getIntent().getExtras();
        bundle.putBoolean("from_lazy_chapter", true);
        bundle.putInt("lazy_chapter_id", chapter.getId());
        bundle.putSerializable("book", book);
        bundle.putBoolean("to_directory_when_finish", false);
        ActivityUtils.startActivityWithSlide(this, ContentActivity.class, bundle);
    }

    /**
     * Each step checks state first, so repeated calls from the end of polling, a failure or
     * onDestroy do nothing extra.
     */
    final void releaseResources() {
        if (downloadTimer != null && !downloadTimer.isDisposed()) {
            downloadTimer.dispose();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Refetches the directory after the base reload; VolumeCallback then rebuilds the adapter
     * items.
     */
    @Override public final void reload() {
        super.reload();
        loadVolumes();
    }


    /**
     * Handles the asynchronous multi-pay reply: it shows a blocking progress dialog, starts
     * polling when the order is accepted, and clears the poll and the dialog on failure.
     */
    private final class PayCallback extends ErrorInfoJsonHandler {
        /**
         * The dialog is created only if none is showing, so repeated calls do not stack dialogs;
         * it is indeterminate and cannot be cancelled by the user.
         */
        @Override public final void onEmpty() {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog
                        .show(NewDirectoryActivity.this, null, getString(R.string.activity_buy_in_progress), true, false);
            }
        }

        @Override protected final void onOperationResult(final OperationResult result) {
            Logger.warn(className, "buy success:" + result.toString());
            if (result.code == 0) {
                // poll the payment status every second until it is settled
                downloadTimer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                    @Override public final void run() {
                        // result.data identifies the order; each tick sends a new check whether or
                        // not the previous one has answered.
                        ApiHelper.getInstance().checkChapterPay(ownerKey, result.data,
                                new ErrorInfoObjectHandler() {
                                    @Override protected final void onError(OperationResult status) {
                                        // Code 1 means paid: the selected unpaid chapters are
                                        // marked paid, the stored selection is downloaded, the
                                        // profile is refetched and polling stops. Code 0 keeps
                                        // polling; any other code shows its message and stops.
                                        if (status.code == 1) {
                                            List<Integer> paidChapterIds = new ArrayList<>();
                                            for (Chapter chapter : adapter.getSelectedUnpaidChapters()) {
                                                paidChapterIds.add(chapter.getId());
                                            }
                                            adapter.addPaidChapterIds(paidChapterIds);
                                            adapter.notifyDataSetChanged();
                                            startDownload();
                                            ApiHelper.getInstance().fetchProfile(ownerKey, new UserCallback());
                                            releaseResources();
                                        } else if (status.code == 0) {
                                            Logger.warn(className, "buy paying:" + status.toString());
                                        } else {
                                            ToastUtils.showCenteredToast(NewDirectoryActivity.this, status.msg + "");
                                            releaseResources();
                                        }
                                    }

                                    // A request failure only shows the message; the timer keeps
                                    // polling.
                                    @Override public final void onFailure(int code, String message) {
                                        ToastUtils.showCenteredToast(NewDirectoryActivity.this, message);
                                    }
                                });
                    }
                }, 0, 1, TimeUnit.SECONDS);
            } else {
                // A non-zero code on the order itself ends the flow with its message.
                ToastUtils.showCenteredToast(NewDirectoryActivity.this, result.msg + "");
                releaseResources();
            }
        }

        @Override public final void onFinish() {
        }

        /**
         * super.onFailure runs first, then the dialog and any timer are cleared.
         */
        @Override public final void onFailure(int code, String message) {
            super.onFailure(code, message);
            releaseResources();
        }
    }

    /**
     * Routes adapter callbacks back to the activity: selection changes refresh the bottom-bar
     * totals, and chapter taps open the reader.
     */
    private final class AdapterListener implements NewDirectoryAdapter.OnDirectoryActionListener {
        @Override public final void onSelectionChanged() {
            updateSumCount();
        }

        @Override public final void onChapterClick(Chapter chapter) {
            if (chapter != null) {
                openChapter(chapter);
            }
        }
    }

    private final class VolumeCallback extends VolumeListCallback {
        @Override public final void onRequestStart() {
            showLoading();
        }

        /**
         * The list is kept even when it is the emptyList object; volumesLoaded only marks a real
         * response.
         */
        @Override public final void onVolumes(List<Volume> list) {
            volumes = list;
            if (list != emptyList) {
                volumesLoaded = true;
            }
        }

        @Override public final void onFailure(int code, String message) {
            Logger.warn(className, "load volumes fail:code" + code);
        }

        /**
         * Runs after success or failure, so a failed first load ends in showEmpty with volumes
         * still null.
         */
        @Override public final void onFinish() {
            if (volumes == null || volumes.size() == 0) {
                showEmpty();
                EmptyContentAnalytics.logEmptyVolume(getApplicationContext(), book);
            } else {
                chapters = new ArrayList<>();
                List<DirectoryItem> list = new ArrayList<>();
                // Flattens the volumes into one header row per volume followed by its chapters,
                // tagging each chapter with book and volume ids; index 0 marks the volume start.
                for (Volume volume : volumes) {
                    volume.setBookId(book.getId());
                    list.add(DirectoryItem.fromVolume(volume));
                    if (volume.getChapters() != null && volume.getChapters().size() > 0) {
                        for (int i = 0; i < volume.getChapters().size(); i++) {
                            Chapter chapter = volume.getChapters().get(i);
                            chapter.setBookId(book.getId());
                            chapter.setVolumeId(volume.getId());
                            if (i == 0) {
                                chapter.setIsVolumeStart(true);
                            }
                            DirectoryItem item = DirectoryItem.fromChapter(chapter);
                            list.add(item);
                            chapters.add(chapter);
                        }
                    }
                }
                // The database write happens only for a real response, and it replaces the stored
                // volumes and chapters of this book.
                if (volumesLoaded) {
                    DbHelper.getInstance().replaceVolumesAndChapters(book, volumes, chapters);
                }
                adapter.setItems(list);
                //set downloaded item 从数据库中取出已下载的id
                List<Integer> downloadedChapterIds = getDownloadingChapterIds();
                synchronized (adapter.downloadedChapterIds) {
                    adapter.downloadedChapterIds.addAll(downloadedChapterIds);
                }
                adapter.notifyDataSetChanged();
                // The last volume is always expanded, plus the history chapter's volume, or the
                // first volume when there is no history. Example: volumes A, B and C with no
                // history expand A and C; with a history chapter in B, they expand B and C.
                Set<Integer> expandedVolumeIds = new HashSet<>();
                List<DirectoryItem> directoryItems = adapter.volumes;
                if (directoryItems != null && directoryItems.size() > 0) {
                    expandedVolumeIds.add(directoryItems.get(directoryItems.size() - 1).getVolume().getId());
                }
                History history = DbHelper.getInstance().findHistory(book.getId());
                if (history != null) {
                    Chapter chapter = DbHelper.getInstance().findChapter(history.getChapterId());
                    if (chapter != null) {
                        expandedVolumeIds.add(chapter.getVolumeId());
                    }
                } else if (directoryItems != null && directoryItems.size() > 0) {
                    expandedVolumeIds.add(directoryItems.get(0)
                            .getVolume()
                            .getId());
                }
                adapter.setExpandedVolumes(expandedVolumeIds);
                adapter.notifyDataSetChanged();
                if (onlyDownload) {
                    enterDownloadMode();
                }
                // When logged in, showContent waits for SubscribedCallback.onFinish, so the paid
                // marks are in place first.
                if (AccountPrefs.isLoggedIn()) {
                    loadPurchasedChapters();
                } else {
                    showContent();
                }
            }
            // Book metadata is saved whether or not volumes arrived.
            DbHelper.getInstance().saveBookMeta(book.getId());
        }
    }

    /**
     * Stores the refetched user in AccountPrefs after a purchase; failures leave the stored data
     * as it is.
     */
    private final class UserCallback extends UserUpdateHandler {
        @Override public final void onUser(User user) {
            AccountPrefs.saveUser(user);
        }

        @Override public final void onFailure(int code, String message) {
        }

        @Override public final void onFinish() {

        }
    }

    private final class SubscribedCallback extends BookmarkListHandler {
        /**
         * A null or empty reply adds no ids; either way the list is redrawn.
         */
        @Override public final void onBookmarks(List<ChapterInfo> chapterInfos) {
            List<Integer> list = new ArrayList<>();
            if (chapterInfos != null && chapterInfos.size() > 0) {
                for (ChapterInfo chapterInfo : chapterInfos) {
                    list.add(chapterInfo.chapter);
                }
            }
            adapter.addPaidChapterIds(list);
            adapter.notifyDataSetChanged();
        }

        @Override public final void onFailure(int code, String message) {
            Logger.warn(className, "code:" + code + " msg:" + message);
        }

        /**
         * Shows the content after success or failure of the paid-chapter request.
         */
        @Override public final void onFinish() {
            showContent();
        }
    }
}
