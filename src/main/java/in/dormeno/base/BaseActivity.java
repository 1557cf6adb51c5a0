/*
 * Common base for the app's activities, tying each screen into shared lifecycle work. onCreate
 * builds an exit receiver that onStart registers and onStop unregisters with the local broadcast
 * manager, so only activities between onStart and onStop finish when a matching broadcast arrives.
 * Each setContentView override binds views with ButterKnife. onPostCreate then wraps the chosen
 * container in a PageStateHolder for empty, loading and content states and styles the status bar.
 * Resume and pause report to analytics services, and onDestroy cancels network requests registered
 * under ownerKey.
 */
package in.dormeno.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import in.dormeno.app.R;
import in.dormeno.base.internal.ExitIntentFilter;
import in.dormeno.base.internal.PageStateHolder;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.helper.Logger;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.view.manager.AchieveManager;

@SuppressWarnings("unused")
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the key under which its API requests are cancelled in
     * onDestroy.
     */
    public final Object ownerKey = this;
    /**
     * Used as the log tag in reload.
     */
    public final String className = getClass().getName();

    /**
     * Bound to the platform content frame, which always exists, so this binding is required.
     */
    @Bind(android.R.id.content)
    public FrameLayout defaultContainer;

    /**
     * Null when the layout has no R.id.content; when present it is preferred over defaultContainer
     * for page states.
     */
    @Nullable
    @Bind(R.id.content)
    public FrameLayout customContainer;

    /**
     * Set only in onPostCreate, so the show and set methods below must not be called before it
     * runs.
     */
    public PageStateHolder pageHolder;

    // local broadcast manager, used here for the exit broadcast
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Both are created in onCreate and registered only between onStart and onStop.
     */
    private IntentFilter exitIntentFilter;
    private BroadcastReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exitIntentFilter = new ExitIntentFilter();
        // Any broadcast matching the exit filter closes this activity.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super so the new views exist to be found; every overload does this,
        // whichever form a subclass uses.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }


    /**
     * setup status bar, if anyone want change this, get care of setting up fitsSystemWindow
     */
    protected void setupStatusBar(Bundle savedState) {
        int statusBarColor = ContextCompat.getColor(getApplicationContext(), R.color.color_primary);
        // From Lollipop the bar colour is set directly. Clearing the translucent flag and adding
        // the system-bar-backgrounds flag are both needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            // Zero clears any system UI flags, such as layout-behind-status-bar, left by earlier
            // calls.
            window.getDecorView().setSystemUiVisibility(0);

            ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
            View rootChild = root.getChildAt(0);
            // The content frame has no child when no content view has been set yet.
            if (rootChild != null) {
                // The bar is no longer drawn over the content, so the content must not pad itself
                // for it.
                ViewCompat.setFitsSystemWindows(rootChild, false);
                ViewCompat.requestApplyInsets(rootChild);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
            View rootChild = root.getChildAt(0);

            int statusBarHeight = 0;
            // Height comes from the platform dimension; if it is not found it stays 0, giving a
            // zero-height strip and no margin change.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelOffset(resId);
            }

            ViewGroup winContent = (ViewGroup) getWindow().getDecorView();
            // A strip from an earlier call is removed first, so repeated calls do not stack views.
            View statusBarView = winContent.findViewWithTag("statusBarView");
            if (statusBarView != null) {
                winContent.removeView(statusBarView);
            }
            winContent = (ViewGroup) getWindow().getDecorView();

            statusBarView = new View(this);
            // Full-width strip pinned to the top of the decor view, e.g. 75 px high when the
            // platform height is 75 px.
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP;

            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(statusBarColor);
            statusBarView.setTag("statusBarView");
            winContent.addView(statusBarView);

            // The "marginAdded" tag makes the shift happen once, e.g. a margin of 0 becomes 75 on
            // the first call and stays 75 on later calls. The cast requires the child to have
            // FrameLayout params.
            if (rootChild != null && !"marginAdded".equals(rootChild.getTag())) {
                FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) rootChild.getLayoutParams();
                rootLayoutParams.topMargin += statusBarHeight;
                rootChild.setLayoutParams(rootLayoutParams);
                rootChild.setTag("marginAdded");
            }
            if (rootChild != null) {
                ViewCompat.setFitsSystemWindows(rootChild, false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The custom container is chosen when the layout supplies one; otherwise the whole content
        // frame holds the page states.
        FrameLayout container = customContainer != null ? customContainer : defaultContainer;
        pageHolder = PageStateHolder.attach(container);
        // A tap on the retry control in the empty view calls reload.
        pageHolder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
        // Runs here, after the subclass's onCreate has set content, so the content frame's first
        // child exists to adjust.
        setupStatusBar(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        localBroadcastManager.registerReceiver(exitReceiver, exitIntentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        EventTracker.getInstance().onActivityResumed(this);
        // Achievements are checked on every resume.
        AchieveManager.getInstance((Context) this).checkAchieve(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
        EventTracker.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        localBroadcastManager.unregisterReceiver(exitReceiver);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before super.onDestroy, so none are left running for a destroyed
        // activity.
        ApiV4Helper.getInstance().cancelRequests(ownerKey);
        ApiHelper.getInstance().cancelAll(ownerKey);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The toolbar home or up button behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showEmpty() {
        pageHolder.showEmpty();
    }

    public void showContent() {
        pageHolder.showContent();
    }

    public void showLoading() {
        pageHolder.showLoading();
    }

    public final void setEmptyView(View view) {
        pageHolder.setEmptyView(view);
    }

    /**
     * Replacement only happens when attach created a loading view; the image and its animation are
     * then re-read from the new view so showLoading animates it. The cast requires that image's
     * drawable to be an AnimationDrawable.
     */
    public final void setLoadingView(View view) {
        PageStateHolder holder = pageHolder;
        if (holder.container != null && holder.loadingView != null) {
            holder.container.removeView(holder.loadingView);
            holder.loadingView = view;
            holder.container.addView(view);

            holder.loadingImage = ButterKnife.findById(holder.loadingView, R.id.loading_image);
            if (holder.loadingImage != null) {
                holder.loadingAnimation = ((AnimationDrawable) holder.loadingImage.getDrawable());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition is set right after finishing, so closing screens slide out.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    /**
     * Default only logs; subclasses override it to fetch data again when retry is tapped.
     */
    public void reload() {
        Logger.warn(className, "request reload:"+getClass().toString());
    }
}
