/*
 * Runs the launch splash screen and then hands off to MainActivity. onPostCreate chooses between
 * the SplashAD SDK ad, shown inside rl, and the app's own splash from the splash list extra. If
 * the SDK reports no ad, the app's splash is used instead. The app's splash starts a one-second
 * countdown that ends in goToMain, as do the skip button, SDK dismissal and a splash tap; goToMain
 * stops the countdown before leaving. countdownDisposable is shared by showSplash, goToMain and
 * onDestroy.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.Splash;
import in.dormeno.view.manager.AdManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 开屏广告页
 */
public class AdActivity extends BaseActivity {
    @Bind(R.id.splash_image)
    ImageView splashView;
    @Bind(R.id.logo)
    ImageView logoView;
    @Bind(R.id.time_text)
    TextView timeText;
    @Bind(R.id.rl)
    RelativeLayout rl;
    /**
     * Seconds shown on the countdown; each tick displays the value before decrementing it, so the
     * text goes 3, 2, 1, 0.
     */
    private int countdown = 3;

    private SplashAD gdtSplashAd;
    private Disposable countdownDisposable;
    private AdManager splashManager;
    List<Splash> splashList;
    /**
     * Index of the splash whose link a tap opens. Nothing here changes it from 0, which matches
     * showSplash loading the first entry.
     */
    private int splashIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad);
    }

    @Override
    protected void onDestroy() {
        // The countdown runs on the main thread and writes to timeText, so it is stopped here if
        // it is still running when the activity is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The splash extra may be absent. A null list makes showSplash load the built-in default
        // image and makes splash taps do nothing.
        splashList = (List<Splash>) getIntent().getSerializableExtra("splash");
        splashManager = AdManager.getInstance();
        // The SDK splash is used only when AdManager holds a second splash ad whose slot string
        // isAdAvailable accepts; otherwise our own splash shows.
        if (splashManager.getSplashAd2() != null
                && AdManager.isAdAvailable(splashManager.getSplashAd2().getSplashAd())) {
            EventTracker.getInstance().trackEvent("SplashEvent", "source", "GDT");
            // Both listener outcomes lead away from this screen: dismissal goes to MainActivity,
            // and no ad falls back to showSplash and its countdown.
            gdtSplashAd = new SplashAD(this, rl, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new SplashADListener() {
                @Override
                public void onADDismissed() {
                    goToMain();
                }

                @Override
                public void onNoAD(AdError adError) {
                    showSplash();
                }

                @Override
                public void onADPresent() {

                }

                @Override
                public void onADClicked() {
                    EventTracker.getInstance().trackEvent("SplashClickEvent", "source", "GDT");
                }

                @Override
                public void onADTick(long millisUntilExpire) {

                }

                @Override
                public void onADExposure() {

                }
            }, 0);

        } else {
            showSplash();
        }
    }

    /**
     * Stops the countdown first, so later ticks cannot call goToMain again after this activity has
     * finished.
     */
    final void goToMain() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // finish runs before MainActivity is opened. A caller such as onSplashClick can open
        // another activity afterwards, which then sits on top of MainActivity.
        finish();
        Navigator.openActivity(this, MainActivity.class);
    }

    @OnClick(R.id.skip)
    public void onSkipClick(View view) {
        goToMain();
    }

    @OnClick(R.id.splash_image)
    public void onSplashClick(View view) {
        // A tap leads somewhere only when the list is non-empty and the current entry has a
        // non-empty link. Otherwise the tap is ignored and the countdown keeps running.
        if (splashList != null && splashList.size() > 0) {
            EventTracker.getInstance().trackEvent("SplashClickEvent", "source", "Bookhouse");

            String link = splashList.get(splashIndex).getLink();
            if (!TextUtils.isEmpty(link)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", link);
                goToMain();
                Navigator.openActivityWithExtras(AdActivity.this, IntentActivity.class, bundle);
            }
        }
    }

    final void showSplash() {
        if (splashList != null && splashList.size() > 0) {
            EventTracker.getInstance().trackEvent("SplashEvent", "source", "Bookhouse");
            Picasso.get()
                    .load(ImageUrls.toNewHost(splashList.get(0)
                            .getImage()) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1080,h_1620/format,webp")
                    .into(splashView);
        } else {
            Picasso.get().load(R.drawable.bitmap_bg_splash_default).into(splashView);
        }
        // Ticks start at once and repeat every second. Trace: ticks at 0, 1, 2 and 3 seconds show
        // 3, 2, 1 and 0, and the tick showing 0 calls goToMain, which disposes this schedule
        // before countdown drops to -1.
        countdownDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                timeText.setText(String.valueOf(countdown));
                if (countdown == 0) {
                    goToMain();
                }
                countdown--;
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

}
