/*
 * Shows a VIP area screen: a header with the user's login and VIP state, an auto-advancing
 * carousel of recommendations fetched from the server, and a two-page book pager with four sort
 * buttons. setupStatusBar does all the wiring. It registers on the event bus, sets up the toolbar,
 * fills the header, attaches both pagers and requests the recommendations. The response fills the
 * carousel, sets bookCount and starts a five-second timer, which onDestroy disposes along with the
 * bus registration. Sort buttons act on whichever fragment the book pager shows, and login or
 * payment events rerun refreshVipStatus.
 */
package in.dormeno.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ApiCallback;
import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.VipPaySuccessEvent;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Recommend;
import in.dormeno.view.adapter.VipSquareAdapter;
import in.dormeno.view.fragment.VipBookFragment;
import in.dormeno.view.widget.LinearIndicators;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipSquareActivity extends BaseActivity {

    @Bind(R.id.tv_square_tips)
    TextView tvSquareTips;
    @Bind(R.id.vp_slide)
    ViewPager vpSlide;
    @Bind(R.id.vp_vip_book)
    ViewPager vpVipBook;
    @Bind(R.id.indicators)
    LinearIndicators linearIndicators;
    @Bind(R.id.bt_original)
    TextView btOriginal;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.bt_lib)
    TextView btLib;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bt_update)
    Button btUpdate;
    @Bind(R.id.bt_belief)
    Button btBelief;
    @Bind(R.id.bt_combat)
    Button btCombat;
    @Bind(R.id.bt_follow)
    Button btFollow;

    /**
     * Carousel adapter; its click listener is a RecommendClickHandler, so taps on slides go
     * through onRecommendClick.
     */
    VipSquareAdapter adapter;
    /**
     * Number of recommendations from the last response; the carousel's page index is reduced
     * modulo this to pick the indicator dot.
     */
    int bookCount;

    private SimpleFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the two VipBookFragments in pager order. currentFragment indexes this list by the book
     * pager's position, so the list order must match the pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Handle of the periodic carousel timer; stays null until a recommendation response arrives.
     */
    Disposable timerDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip2_square);
        ButterKnife.bind(this);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Registered here and unregistered in onDestroy; while registered, the bus delivers
        // onLoginSuccess and onVipPaySuccess.
        EventBusHelper.getInstance().register(this);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        // The title is blanked on both the toolbar and the action bar, leaving only the back
        // arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(true);
            toolbar.setTitle("");
            actionBar.setTitle("");
        }

        // Fills the header from stored account state right away, before any network response.
        refreshVipStatus();

        // Keeps up to three carousel pages on each side of the current one alive.
        vpSlide.setOffscreenPageLimit(3);
        vpSlide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // 同一个图片地址是循环播放的
                linearIndicators.setSelectedIndex(i % bookCount);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        adapter = new VipSquareAdapter(this);
        vpSlide.setAdapter(adapter);
        // From here on, slide clicks reach RecommendClickHandler.
        adapter.listener = new RecommendClickHandler();

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Index 0 is created with the original-square title and index 1 with the lib-square title;
        // the second argument is passed through to newInstance unchanged.
        fragments.add(VipBookFragment.newInstance(getString(R.string.activity_vip_original_square_title), "10"));
        fragments.add(VipBookFragment.newInstance(getString(R.string.activity_vip_lib_square_title), "14"));
        pagerAdapter.fragments = fragments;
        vpVipBook.setAdapter(pagerAdapter);
        vpVipBook.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolors the two tab buttons on swipes as well as on button taps.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // highlightTab is called directly because ViewPager fires onPageSelected only when the
        // item changes, and the pager is already at 0.
        vpVipBook.setCurrentItem(0);
        highlightTab(0);

        // Only the color marks the update button as the active sort; no order is sent to a
        // fragment here.
        btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
        // GET request tagged with this activity; the handler's callbacks drive the loading,
        // content and empty states.
        ApiHelper.getInstance().requestGet((Object) this, ApiUrls.getRecommendUrl() + "?type=13&channel=1", new RecommendListHandler() {
            @Override
            public void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public void onRecommends(List<Recommend> recommends) {
                showContent();
                // The adapter gets the list first, then bookCount and the indicator dots are sized
                // to the same count.
                adapter.setRecommends(recommends);
                bookCount = recommends.size();
                linearIndicators.setVisibility(View.VISIBLE);
                linearIndicators.setIndicatorCount(bookCount);

                // Runs on the main thread with zero initial delay, then every five seconds, moving
                // the carousel one page past its current item.
                timerDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                    @Override
                    public void run() {
                        int nextPosition = vpSlide.getCurrentItem() + 1;
                        vpSlide.setCurrentItem(nextPosition);
                    }
                }, 0, 5, TimeUnit.SECONDS);

                // With more than two recommendations the carousel starts at item 1; for example,
                // three recommendations start on item 1, while one or two stay on item 0.
                if (recommends.size() > 2) {
                    vpSlide.setCurrentItem(1);
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // On failure no timer is started, so timerDisposable stays null.
                showEmpty();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // activity销毁的时候停止timer
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        // Unregistering here stops bus events from reaching a destroyed activity.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.tv_status)
    public void onVipStatusClick(final View view) {
        // Logged-in users go to the payment screen; others open login with request code 1004. A
        // later LoginSuccessEvent refreshes the header through onLoginSuccess.
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, PayVipActivity.class);
        } else {
            Navigator.openActivityForResultAnim(this, LoginActivity.class, 1004);
        }
    }

    @OnClick(R.id.bt_lib)
    public void onLibClick(final View view) {
        // Changing the page fires onPageSelected, which recolors the tab buttons through
        // highlightTab.
        vpVipBook.setCurrentItem(1);
    }

    @OnClick(R.id.bt_original)
    public void onOriginalClick(View view) {
        vpVipBook.setCurrentItem(0);
    }

    @OnClick(R.id.bt_update)
    public void onUpdateClick(View view) {
        // Only the fragment currently shown gets the new order; the other page keeps its own.
        currentFragment().setOrder("updated_time");
        // All four sort buttons are reset first, so after each tap exactly one of them carries the
        // primary color.
        resetTabColors();
        btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    }

    @OnClick(R.id.bt_belief)
    public void onBeliefClick(View view) {
        currentFragment().setOrder("belief");
        resetTabColors();
        btBelief.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    }

    @OnClick(R.id.bt_combat)
    public void onCombatClick(View view) {
        currentFragment().setOrder("combat");
        resetTabColors();
        btCombat.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    }

    @OnClick(R.id.bt_follow)
    public void onFollowClick(View view) {
        currentFragment().setOrder("follow_count");
        resetTabColors();
        btFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    }

    private void refreshVipStatus() {
        // isVip only picks the text when the user is logged in; logged-out users get fixed strings
        // whatever the VIP flag holds.
        if (AccountPrefs.isLoggedIn()) {
            tvSquareTips.setText(
                    AccountPrefs.isVip() ?
                            getString(R.string.activity_vip_square_vip_tips, AccountPrefs.getUsername()) :
                            getString(R.string.activity_vip_square_no_vip_tips, AccountPrefs.getUsername()));
            tvStatus.setText(AccountPrefs.isVip() ? getString(R.string.activity_vip_square_status_vip) : getString(R.string.activity_vip_square_status_no_vip));
        } else {
            tvSquareTips.setText(getString(R.string.activity_vip_square_no_login_vip_tips));
            tvStatus.setText(R.string.activity_vip_square_status_no_login);
        }

        tvStatus.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
        // Underlines the status text, which onVipStatusClick handles as clickable.
        tvStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public void highlightTab(int position) {
        // Position 0 highlights the original button; any other position highlights the lib button.
        if (position == 0) {
            btOriginal.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
            btLib.setTextColor(ContextCompat.getColor(this, R.color.vip_bt_black));
        } else {
            btOriginal.setTextColor(ContextCompat.getColor(this, R.color.vip_bt_black));
            btLib.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        }
    }

    private VipBookFragment currentFragment() {
        // The pager position indexes the fragments list directly, and the cast holds because both
        // entries are VipBookFragments.
        return (VipBookFragment) fragments.get(vpVipBook.getCurrentItem());
    }

    private void resetTabColors() {
        btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
        btBelief.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
        btCombat.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
        btFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
    }

    /**
     * Chooses where a carousel tap leads. A non-empty href opens IntentActivity with that url.
     * Otherwise, exactly one book opens BookActivity with that book. Anything else opens
     * RecommendBookListActivity with the whole recommendation; for example, no href and two books
     * opens the list.
     */
    private final class RecommendClickHandler implements VipSquareAdapter.OnRecommendClickListener {
        @Override
        public void onRecommendClick(Recommend recommend) {
            if (!TextUtils.isEmpty(recommend.getHref())) {
                Bundle bundle = new Bundle();
                bundle.putString("url", recommend.getHref());
                Navigator.openActivityWithExtras(VipSquareActivity.this, IntentActivity.class, bundle);
            } else if (recommend.getRecommendBooks() != null && recommend.getRecommendBooks().size() == 1) {
                Bundle bundle = new Bundle();
                // The book is cast to Serializable so it can travel in the Bundle.
                bundle.putSerializable("book", (Serializable) recommend.getRecommendBooks().get(0));
                Navigator.openActivityWithExtras(VipSquareActivity.this, BookActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("recommend", recommend);
                Navigator.startActivityNoResult(VipSquareActivity.this, RecommendBookListActivity.class, bundle);
            }
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Re-reads account prefs so the header reflects the new login.
        refreshVipStatus();
    }

    @Subscribe
    public void onVipPaySuccess(VipPaySuccessEvent event) {
        // Re-reads account prefs so the header shows the new VIP state.
        refreshVipStatus();
    }
}
