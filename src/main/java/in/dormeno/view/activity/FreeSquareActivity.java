/*
 * Shows a recommendation slideshow above a two-tab pager of book lists, with buttons that switch
 * tabs and pick the sort field of the visible list. setupStatusBar wires both pagers and their
 * adapters, then requests the recommendations; SlideshowRecommendHandler fills the slideshow,
 * sizes the indicators, stores recommendCount and starts SlideAutoScrollTask every five seconds on
 * the main thread. Page changes come back through two listeners: one moves the indicator, the
 * other recolours the tab buttons through highlightTab. The event bus registration and the
 * auto-scroll handle taken here are both released in onDestroy.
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

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Recommend;
import in.dormeno.view.adapter.VipSquareAdapter;
import in.dormeno.view.fragment.FreeBookFragment;
import in.dormeno.view.widget.LinearIndicators;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FreeSquareActivity extends BaseActivity {
  /**
   * Chooses where a tapped recommendation leads: a non-empty href wins and opens IntentActivity
   * with it as "url"; otherwise a list of exactly one book opens BookActivity for that book; a
   * null list, an empty one or two or more books fall through to RecommendBookListActivity with
   * the whole recommend.
   */
  private final class RecommendClickHandler implements VipSquareAdapter.OnRecommendClickListener {

    private RecommendClickHandler() {
    }

    @Override
    public final void onRecommendClick(Recommend recommend) {
      if (!TextUtils.isEmpty(recommend.getHref())) {
        Bundle bundle = new Bundle();
        bundle.putString("url", recommend.getHref());
        Navigator.openActivityWithExtras(FreeSquareActivity.this, IntentActivity.class, bundle);
      } else if (recommend.getRecommendBooks() != null && recommend.getRecommendBooks().size() == 1) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", (Serializable) recommend.getRecommendBooks().get(0));
        Navigator.openActivityWithExtras(FreeSquareActivity.this, BookActivity.class, bundle);
      } else {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recommend", recommend);
        Navigator.startActivityNoResult(FreeSquareActivity.this, RecommendBookListActivity.class, bundle);
      }
    }
  }

  @Bind(R.id.bt_belief)
  Button btBelief;
  @Bind(R.id.bt_combat)
  Button btCombat;
  @Bind(R.id.bt_follow)
  Button btFollow;
  @Bind(R.id.bt_lib)
  TextView btLib;
  @Bind(R.id.bt_original)
  TextView btOriginal;
  @Bind(R.id.bt_update)
  Button btUpdate;
  /**
   * Created in setupStatusBar; the response handler later hands it the recommendations.
   */
  VipSquareAdapter vipSquareAdapter;
  /**
   * Number of recommendations in the last successful response, used as the divisor that wraps
   * slideshow positions into indicator range.
   */
  int recommendCount;
  private SimpleFragmentPagerAdapter pagerAdapter;
  /**
   * Handle of the periodic auto-scroll, kept so onDestroy can stop it.
   */
  Disposable autoScrollDisposable;
  @Bind(R.id.indicators)
  LinearIndicators linearIndicators;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.tv_square_tips)
  TextView tvSquareTips;
  @Bind(R.id.tv_status)
  TextView tvStatus;
  @Bind(R.id.vp_slide)
  ViewPager vpSlide;
  @Bind(R.id.vp_vip_book)
  ViewPager vpVipBook;
  /**
   * Index order matters: position 0 is the original tab and 1 the lib tab, which highlightTab and
   * the two tab buttons assume.
   */
  private List<Fragment> fragments = new ArrayList<Fragment>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_free_square);
    butterknife.ButterKnife.bind(FreeSquareActivity.this);
  }

  @Override
  protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);
    // This registration is undone in onDestroy.
    EventBusHelper.getInstance().register(this);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
      actionBar.setDisplayShowTitleEnabled(true);
      // Both the toolbar and the action bar titles are cleared so no title text shows beside the
      // up arrow.
      toolbar.setTitle("");
      actionBar.setTitle("");
    }
    tvSquareTips.setText(getString(R.string.activity_free_square_tip));
    tvStatus.setText(getString(R.string.activity_free_square_no_tip));
    tvStatus.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    // setFlags replaces the paint's whole flag set rather than adding to it, leaving underline as
    // the only flag.
    tvStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // Keeps three slides on each side of the current one alive in memory.
    vpSlide.setOffscreenPageLimit(3);
    vpSlide.addOnPageChangeListener(new SlideIndicatorPageListener(this));
    vipSquareAdapter = new VipSquareAdapter(this);
    vpSlide.setAdapter(vipSquareAdapter);
    vipSquareAdapter.listener = new RecommendClickHandler();
    pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
    // The second argument, "10" here and "14" below, is passed unchanged to each fragment.
    fragments.add(FreeBookFragment.newInstance(getString(R.string.activity_vip_original_square_title), "10"));
    fragments.add(FreeBookFragment.newInstance(getString(R.string.activity_vip_lib_square_title), "14"));
    pagerAdapter.fragments = fragments;
    vpVipBook.setAdapter(pagerAdapter);
    vpVipBook.addOnPageChangeListener(new TabHighlightPageListener(this));
    // On a freshly attached pager, selecting page 0 reports no page change, so the tab colours are
    // set directly on the next line.
    vpVipBook.setCurrentItem(0);
    highlightTab(0);
    // Marks the update button as the active sort at start, the same colour onUpdateClick would
    // give it.
    btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
    // The response goes to SlideshowRecommendHandler, which fills the slideshow and starts the
    // auto-advance.
    ApiHelper.getInstance().requestGet(this, ApiUrls.getRecommendUrl() + "?type=14&channel=1", new SlideshowRecommendHandler(this));
  }

  @Override
  protected void onDestroy() {
    // The periodic task holds the activity and moves vpSlide, so it is stopped before the view
    // goes away; the null check covers a response that never arrived.
    if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
      autoScrollDisposable.dispose();
    }
    EventBusHelper.getInstance().unregister(this);
    super.onDestroy();
  }

  /**
   * Position 0 highlights the original button; any other position highlights the lib button
   * instead.
   */
  public final void highlightTab(int position) {
    if (position == 0) {
      btOriginal.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
      btLib.setTextColor(ContextCompat.getColor(this, R.color.vip_bt_black));
    } else {
      btOriginal.setTextColor(ContextCompat.getColor(this, R.color.vip_bt_black));
      btLib.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
    }
  }

  /**
   * Sort buttons act on whichever fragment the book pager shows; the only items this class adds to
   * fragments are FreeBookFragment instances, so the cast holds for them.
   */
  private FreeBookFragment currentFragment() {
    return (FreeBookFragment) fragments.get(vpVipBook.getCurrentItem());
  }

  @OnClick(R.id.bt_original)
  public void onOriginalClick(View view) {
    // Only moves the pager; the colours change when TabHighlightPageListener sees the new
    // selection.
    vpVipBook.setCurrentItem(0);
  }

  @OnClick(R.id.bt_lib)
  public void onLibClick(View view) {
    vpVipBook.setCurrentItem(1);
  }

  @OnClick(R.id.bt_update)
  public void onUpdateClick(View view) {
    // The sort goes to the visible list, then all four buttons are reset before this one is lit;
    // in the other order the reset would undo the highlight.
    currentFragment().setSortField("updated_time");
    resetCategoryColors();
    btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
  }

  @OnClick(R.id.bt_belief)
  public void onBeliefClick(View view) {
    currentFragment().setSortField("belief");
    resetCategoryColors();
    btBelief.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
  }

  @OnClick(R.id.bt_combat)
  public void onCombatClick(View view) {
    currentFragment().setSortField("combat");
    resetCategoryColors();
    btCombat.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
  }

  @OnClick(R.id.bt_follow)
  public void onFollowClick(View view) {
    currentFragment().setSortField("follow_count");
    resetCategoryColors();
    btFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_primary));
  }


  @OnClick(R.id.tv_status)
  public void onFreeStatusClick(View view) {
    // Uses the same "url" extra key that RecommendClickHandler uses for hrefs.
    Bundle bundle = new Bundle();
    bundle.putString("url", "https://www.reader.example/info/#/contribute");
    Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
  }

  private void resetCategoryColors() {
    btUpdate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
    btBelief.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
    btCombat.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
    btFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.vip_bt_black));
  }

  /**
   * Receives the recommendation response for the slideshow and drives the activity's loading,
   * content and empty states.
   */
  static final class SlideshowRecommendHandler extends RecommendListHandler {
    final FreeSquareActivity activity;

    SlideshowRecommendHandler(final FreeSquareActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onRecommends(List<Recommend> adList) {
      activity.showContent();
      activity.vipSquareAdapter.setRecommends(adList);
      // SlideIndicatorPageListener takes the selected page modulo recommendCount, so this must be set
      // before any slideshow page change reaches it.
      activity.recommendCount = adList.size();
      activity.linearIndicators.setVisibility(View.VISIBLE);
      activity.linearIndicators.setIndicatorCount(adList.size());
      // Initial delay 0 and period 5 seconds, so the first advance is posted right away and each
      // later one five seconds apart; the returned handle is what onDestroy disposes.
      activity.autoScrollDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new SlideAutoScrollTask(activity), 0, 5, TimeUnit.SECONDS);
      // With three or more items the slideshow starts at page 1; with one or two it stays at page
      // 0.
      if (adList.size() > 2) {
        activity.vpSlide.setCurrentItem(1);
      }
    }

    @Override
    public final void onFailure(int statusCode, String errorResponse) {
      // A failed request shows the empty state; no auto-scroll starts and recommendCount keeps its
      // earlier value.
      activity.showEmpty();
    }


    @Override
    public final void onRequestStart() {
      // Base start handling runs before the loading state is shown.
      super.onRequestStart();
      activity.showLoading();
    }
  }

  /**
   * Only scheduled through AndroidSchedulers.mainThread, so each run touches the pager on the UI
   * thread.
   */
  static final class SlideAutoScrollTask implements Runnable {
    final FreeSquareActivity activity;

    SlideAutoScrollTask(final FreeSquareActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      // The position only grows here. SlideIndicatorPageListener maps it back into indicator range with
      // the modulo.
      final int current = activity.vpSlide.getCurrentItem() + 1;
      // setCurrentItem(int) smooth-scrolls once the pager has been laid out, so each tick animates
      // one page forward.
      activity.vpSlide.setCurrentItem(current);
    }
  }

  static final class SlideIndicatorPageListener implements ViewPager.OnPageChangeListener {
    final FreeSquareActivity activity;

    SlideIndicatorPageListener(FreeSquareActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageSelected(int arg0) {
      // Example: with recommendCount 3, selecting page 7 lights indicator 7 % 3 = 1, and page 9
      // wraps back to indicator 0.
      activity.linearIndicators.setSelectedIndex(arg0 % activity.recommendCount);
    }
  }

  static final class TabHighlightPageListener implements ViewPager.OnPageChangeListener {
    final FreeSquareActivity activity;

    TabHighlightPageListener(FreeSquareActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageSelected(int arg0) {
      // Fires for both swipes and the tab buttons' setCurrentItem calls, so tab colours are set in
      // this one place.
      activity.highlightTab(arg0);
    }
  }
}
