/*
 * Connects PlayDetailActivity to its inflated layout. bind resolves each id from source through
 * the Finder, stores the view in the matching activity field, and wires click or item listeners
 * that forward straight to the activity's handler methods. The base binder runs first in both bind
 * and unbind. unbind only nulls fields; ids that bind only a handler hold no field, so there is
 * nothing of theirs to clear. The description passed with each lookup names the field or method
 * and appears in the error raised when an id is missing from the layout.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class PlayDetailActivity$$ViewBinder<T extends PlayDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup here is required, so one absent id stops binding with an error that names its
   * field or method, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lets BaseActivity's binder fill its own fields on the same target before the ones declared
    // in PlayDetailActivity.
    super.bind(finder, target, source);

    // One local is reused for every lookup. Each listener captures target rather than view, so
    // reassigning view does not change which handler a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.category_recycler, "field 'categoryRecycler'");
    // castView converts the view to the declared field type, here RecyclerView. A layout element
    // of another type fails at this point with the same description.
    target.categoryRecycler = finder.castView(view, R.id.category_recycler, "field 'categoryRecycler'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cover_bg, "field 'coverBg'");
    target.coverBg = finder.castView(view, R.id.cover_bg, "field 'coverBg'");
    // cover receives the poster that Picasso loads; CoverCallback later reads its drawable back as
    // a bitmap to paint coverBg.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    // This id carries both a field and a handler, so the description mentions both. The same view
    // is stored and then given the click listener.
    view = finder.findRequiredView(source, R.id.play_title, "field 'title' and method 'onBookTitleClick'");
    target.title = finder.castView(view, R.id.play_title, "field 'title'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs on the main thread, so a quick double tap on the title shows one toast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBookTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTime'");
    target.updateTime = finder.castView(view, R.id.update_time, "field 'updateTime'");
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_text, "field 'coinText'");
    view = finder.findRequiredView(source, R.id.gold_text, "field 'goldText'");
    target.goldText = finder.castView(view, R.id.gold_text, "field 'goldText'");
    view = finder.findRequiredView(source, R.id.view_text, "field 'viewText'");
    target.viewText = finder.castView(view, R.id.view_text, "field 'viewText'");
    view = finder.findRequiredView(source, R.id.subscribe_count, "field 'subscribeCountText'");
    target.subscribeCountText = finder.castView(view, R.id.subscribe_count, "field 'subscribeCountText'");
    view = finder.findRequiredView(source, R.id.subscribe_image, "field 'subscribeImage'");
    target.subscribeImage = finder.castView(view, R.id.subscribe_image, "field 'subscribeImage'");
    view = finder.findRequiredView(source, R.id.subscribe_text, "field 'subscribeText'");
    target.subscribeText = finder.castView(view, R.id.subscribe_text, "field 'subscribeText'");
    view = finder.findRequiredView(source, R.id.avatar2, "field 'avatar2'");
    target.avatar2 = finder.castView(view, R.id.avatar2, "field 'avatar2'");
    view = finder.findRequiredView(source, R.id.author_text2, "field 'authorName2'");
    target.authorName2 = finder.castView(view, R.id.author_text2, "field 'authorName2'");
    view = finder.findRequiredView(source, R.id.signature_text, "field 'signature'");
    target.signature = finder.castView(view, R.id.signature_text, "field 'signature'");
    // newPostImage is the unread-posts badge that updateNewPostBadge shows or hides on each resume
    // and after the load chain finishes.
    view = finder.findRequiredView(source, R.id.new_post, "field 'newPostImage'");
    target.newPostImage = finder.castView(view, R.id.new_post, "field 'newPostImage'");
    view = finder.findRequiredView(source, R.id.discuss_count, "field 'discussCount'");
    target.discussCount = finder.castView(view, R.id.discuss_count, "field 'discussCount'");
    view = finder.findRequiredView(source, R.id.gold_rank_list, "field 'goldRankList'");
    target.goldRankList = finder.castView(view, R.id.gold_rank_list, "field 'goldRankList'");
    view = finder.findRequiredView(source, R.id.no_gold_rank_layout, "field 'noGoldRankLayout' and method 'onNoGoldRankClick'");
    // Stored as a plain View, so no castView step is needed. Clicks here open the charge page
    // through openChargePage.
    target.noGoldRankLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoGoldRankClick(p0);
      }
    });
    // Opens the gold award ranking for the loaded play through onGoldRankClick.
    view = finder.findRequiredView(source, R.id.go_gold_rank, "field 'goGoldRankView' and method 'onGoldRankClick'");
    target.goGoldRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoldRankClick(p0);
      }
    });
    // relativeBook shows the capped related-play count, or 0 when no related plays loaded.
    view = finder.findRequiredView(source, R.id.relative_text, "field 'relativeBook'");
    target.relativeBook = finder.castView(view, R.id.relative_text, "field 'relativeBook'");
    view = finder.findRequiredView(source, R.id.no_content_layout, "field 'noContentLayout'");
    target.noContentLayout = view;
    view = finder.findRequiredView(source, R.id.relative_books_layout, "field 'relativeBooksLayout'");
    target.relativeBooksLayout = view;
    // Item clicks are wired with a plain AdapterView listener, which is not debounced. The
    // position goes to onRelativePlayClick, which indexes relativePlays with it, so the grid
    // adapter and that list must hold the same items in the same order.
    view = finder.findRequiredView(source, R.id.relative_grid, "field 'relativeGrid' and method 'onRelativePlayClick'");
    target.relativeGrid = finder.castView(view, R.id.relative_grid, "field 'relativeGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRelativePlayClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_rank_list, "field 'chargeRankList'");
    target.chargeRankList = finder.castView(view, R.id.charge_rank_list, "field 'chargeRankList'");
    view = finder.findRequiredView(source, R.id.no_coin_rank_layout, "field 'noCoinRankLayout'");
    target.noCoinRankLayout = view;
    // Leads to the tip ranking page through onChargeRankClick.
    view = finder.findRequiredView(source, R.id.go_charge_rank, "field 'goChargeRankView' and method 'onChargeRankClick'");
    target.goChargeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChargeRankClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
    view = finder.findRequiredView(source, R.id.belief, "field 'beliefText'");
    target.beliefText = finder.castView(view, R.id.belief, "field 'beliefText'");
    view = finder.findRequiredView(source, R.id.combat, "field 'combatText'");
    target.combatText = finder.castView(view, R.id.combat, "field 'combatText'");
    // Taps switch the introduction between the 55-character preview and the full text through
    // onIntroduceClick.
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduceText' and method 'onIntroduceClick'");
    target.introduceText = finder.castView(view, R.id.introduce, "field 'introduceText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIntroduceClick(p0);
      }
    });
    // Subscribe and unsubscribe are separate views, and the activity keeps exactly one of them
    // visible based on followState.follow.
    view = finder.findRequiredView(source, R.id.subscribe_author, "field 'subscribeAuthor' and method 'onSubscribeAuthorClick'");
    target.subscribeAuthor = finder.castView(view, R.id.subscribe_author, "field 'subscribeAuthor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubscribeAuthorClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unsubscribe_author, "field 'unsubscribeAuthor' and method 'onUnSubscribeAuthorClick'");
    target.unsubscribeAuthor = finder.castView(view, R.id.unsubscribe_author, "field 'unsubscribeAuthor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUnSubscribeAuthorClick(p0);
      }
    });
    // The feed containers are bound as plain Views. Rendering hides each one when its list is null
    // or empty.
    view = finder.findRequiredView(source, R.id.points_layout, "field 'pointsFeedLayout'");
    target.pointsFeedLayout = view;
    view = finder.findRequiredView(source, R.id.points_list, "field 'pointsListView'");
    target.pointsListView = finder.castView(view, R.id.points_list, "field 'pointsListView'");
    view = finder.findRequiredView(source, R.id.award_feed_layout, "field 'awardFeedLayout'");
    target.awardFeedLayout = view;
    view = finder.findRequiredView(source, R.id.award_feed_list, "field 'awardList'");
    target.awardList = finder.castView(view, R.id.award_feed_list, "field 'awardList'");
    // At most one of the three price labels is shown, chosen from isNeedPay and the discount
    // value.
    view = finder.findRequiredView(source, R.id.text_need_pay, "field 'needPayText'");
    target.needPayText = finder.castView(view, R.id.text_need_pay, "field 'needPayText'");
    view = finder.findRequiredView(source, R.id.text_free_limit, "field 'freeLimitText'");
    target.freeLimitText = finder.castView(view, R.id.text_free_limit, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.text_discount, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.recommend_count, "field 'recommendCount'");
    target.recommendCount = finder.castView(view, R.id.recommend_count, "field 'recommendCount'");
    view = finder.findRequiredView(source, R.id.relative_favourite_layout, "field 'relativeFavouriteLayout'");
    target.relativeFavouriteLayout = view;
    // Item positions index favourites in onRelativeFavouriteClick, so this grid must be fed from
    // that same list.
    view = finder.findRequiredView(source, R.id.relative_favourite_grid, "field 'relativeFavouriteGrid' and method 'onRelativeFavouriteClick'");
    target.relativeFavouriteGrid = finder.castView(view, R.id.relative_favourite_grid, "field 'relativeFavouriteGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onRelativeFavouriteClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.no_favourite_layout, "field 'noFavouriteLayout'");
    target.noFavouriteLayout = view;
    // The favourite tip container gets a handler with an empty body. Closing the tip is done by
    // the separate tip2 view bound further down.
    view = finder.findRequiredView(source, R.id.favourite_layout, "field 'favouriteTip' and method 'onFavouriteTipEmptyClick'");
    target.favouriteTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavouriteTipEmptyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // From here on, ids bind only a handler and assign no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.recommend, "method 'onRecommendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRecommendClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post_layout, "method 'onPostClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostClick(p0);
      }
    });
    // tip2 records the favourite tip as shown and hides the tip layout.
    view = finder.findRequiredView(source, R.id.tip2, "method 'onFavouriteTipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavouriteTipClick(p0);
      }
    });
    // Opens subscription selection only when logged in; guests are sent to the login page.
    view = finder.findRequiredView(source, R.id.subscribe_layout, "method 'onSubscribeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubscribeClick(p0);
      }
    });
    // Like no_gold_rank_layout, this goes through openChargePage, which sends guests to the login
    // page first.
    view = finder.findRequiredView(source, R.id.charge_gold_layout, "method 'onChargeGoldClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChargeGoldClick(p0);
      }
    });
    // Opens the purchase confirmation dialog. The purchase request itself is sent only from that
    // dialog's positive button.
    view = finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyClick(p0);
      }
    });
    // Opens the online game page directly with the current play, without the safe-mode check that
    // openOnlineGame applies after login events.
    view = finder.findRequiredView(source, R.id.start_play, "method 'onStartPlayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartPlayClick(p0);
      }
    });
    // Opens the full related-plays list and passes the current play in the extras.
    view = finder.findRequiredView(source, R.id.relative_layout, "method 'onRelativeLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRelativeLayoutClick(p0);
      }
    });
    // The call must match the method name exactly as the activity declares it, or this line no
    // longer compiles.
    view = finder.findRequiredView(source, R.id.go_relative_favourite_layout, "method 'onGoRelativeFavouriteLayourClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoRelativeFavouriteLayourClick(p0);
      }
    });
    // Does nothing until rendering has set author from the first entry of the play's author list.
    view = finder.findRequiredView(source, R.id.producer_layout2, "method 'onAuthor2Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAuthor2Click(p0);
      }
    });
    // Opens the points ranking page for the current play.
    view = finder.findRequiredView(source, R.id.go_points_rank_layout, "method 'onGoPointsRankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoPointsRankClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity holds no view references afterwards.
   * Listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    // Base fields are cleared first, in the same order bind uses.
    super.unbind(target);

    target.categoryRecycler = null;
    target.toolbar = null;
    target.coverBg = null;
    target.cover = null;
    target.title = null;
    target.updateTime = null;
    target.coinText = null;
    target.goldText = null;
    target.viewText = null;
    target.subscribeCountText = null;
    target.subscribeImage = null;
    target.subscribeText = null;
    target.avatar2 = null;
    target.authorName2 = null;
    target.signature = null;
    target.newPostImage = null;
    target.discussCount = null;
    target.goldRankList = null;
    target.noGoldRankLayout = null;
    target.goGoldRankView = null;
    target.relativeBook = null;
    target.noContentLayout = null;
    target.relativeBooksLayout = null;
    target.relativeGrid = null;
    target.chargeRankList = null;
    target.noCoinRankLayout = null;
    target.goChargeRankView = null;
    target.screenCount = null;
    target.beliefText = null;
    target.combatText = null;
    target.introduceText = null;
    target.subscribeAuthor = null;
    target.unsubscribeAuthor = null;
    target.pointsFeedLayout = null;
    target.pointsListView = null;
    target.awardFeedLayout = null;
    target.awardList = null;
    target.needPayText = null;
    target.freeLimitText = null;
    target.discountText = null;
    target.recommendCount = null;
    target.relativeFavouriteLayout = null;
    target.relativeFavouriteGrid = null;
    target.noFavouriteLayout = null;
    target.favouriteTip = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.medalImage = null;
  }
}
