/*
 * Connects BookActivity's view fields and click handlers to the inflated book layout. bind lets
 * the base binder handle the inherited fields first. It then looks up each id in source, casts the
 * view to the field's declared type unless that field is a plain View, and assigns it on target.
 * Ids that carry a handler also get a listener that forwards the event to the matching activity
 * method. unbind works in the same order: the base class clears its fields, then each field
 * assigned in bind is set back to null, while listeners stay on their views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

/**
 * T is bounded by BookActivity so the binder can assign the activity's view fields and call its
 * handler methods directly. That only compiles while those fields and methods are not private, so
 * making one of them private breaks this class. Because the class is generic, a subclass of
 * BookActivity can be bound by the same code.
 */
public class BookActivity$$ViewBinder<T extends BookActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * finder decides how source is searched for ids, and target receives the views. The base binder
   * runs first, so inherited fields are filled before this class's fields. Each findRequiredView
   * call throws if the id is absent from source, and its last argument is only used to name the
   * field or method in that error. A layout missing any of these ids therefore fails here rather
   * than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // castView turns the found View into the field's declared type, here RecyclerView; if the
    // layout holds a different class under this id, the cast fails with a message built from the
    // same description. Adding a bound field means adding a lookup here and a matching null
    // assignment in unbind.
    view = finder.findRequiredView(source, R.id.category_recycler, "field 'categoryRecycler'");
    target.categoryRecycler = finder.castView(view, R.id.category_recycler, "field 'categoryRecycler'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both; the same view object then receives the listener below.
    view = finder.findRequiredView(source, R.id.cover, "field 'coverImage' and method 'onCoverClick'");
    target.coverImage = finder.castView(view, R.id.cover, "field 'coverImage'");
    // DebouncingOnClickListener calls doClick only while clicks are enabled. It disables them,
    // calls doClick, and re-enables them on a later pass of the main thread, so a rapid second tap
    // is dropped and onCoverClick runs once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is the final bind parameter captured by this anonymous class, so the listener
          // keeps a reference to the activity for as long as the view keeps the listener.
          target.onCoverClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cover_bg, "field 'coverBg'");
    target.coverBg = finder.castView(view, R.id.cover_bg, "field 'coverBg'");
    view = finder.findRequiredView(source, R.id.book_title, "field 'bookTitle' and method 'onBookTitleClick'");
    target.bookTitle = finder.castView(view, R.id.book_title, "field 'bookTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBookTitleClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_text, "field 'coinText'");
    // gold_text is stored in goldCount; field names need not match ids, since each lookup carries
    // its own description naming the field.
    view = finder.findRequiredView(source, R.id.gold_text, "field 'goldCount'");
    target.goldCount = finder.castView(view, R.id.gold_text, "field 'goldCount'");
    view = finder.findRequiredView(source, R.id.author_text, "field 'authorText'");
    target.authorText = finder.castView(view, R.id.author_text, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.signature_text, "field 'signatureText'");
    target.signatureText = finder.castView(view, R.id.signature_text, "field 'signatureText'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduceText' and method 'onIntroduceClick'");
    target.introduceText = finder.castView(view, R.id.introduce, "field 'introduceText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIntroduceClick(p0);
        }
      });
    // toolbar is cast to the support Toolbar type that the activity later passes to
    // setSupportActionBar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.book_update_time, "field 'bookUpdateTime'");
    target.bookUpdateTime = finder.castView(view, R.id.book_update_time, "field 'bookUpdateTime'");
    view = finder.findRequiredView(source, R.id.discuss_count, "field 'discussCountText'");
    target.discussCountText = finder.castView(view, R.id.discuss_count, "field 'discussCountText'");
    view = finder.findRequiredView(source, R.id.relative_text, "field 'relativeBook'");
    target.relativeBook = finder.castView(view, R.id.relative_text, "field 'relativeBook'");
    // noContentLayout is declared as a plain View, so the found view is assigned without a cast;
    // the other layout and marker fields of type View below follow the same pattern.
    view = finder.findRequiredView(source, R.id.no_content_layout, "field 'noContentLayout'");
    target.noContentLayout = view;
    view = finder.findRequiredView(source, R.id.relative_books_layout, "field 'relativeBooksLayout' and method 'onRelativeBooksClick'");
    target.relativeBooksLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRelativeBooksClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.relative_grid, "field 'relativeGrid' and method 'onRelativeItemClick'");
    // relative_grid reports taps per item rather than as plain clicks, so it gets an
    // AdapterView.OnItemClickListener instead of a DebouncingOnClickListener, and its item taps
    // are not debounced. The cast to AdapterView cannot fail once castView above has accepted the
    // view as a GridView.
    target.relativeGrid = finder.castView(view, R.id.relative_grid, "field 'relativeGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four values are passed through unchanged; the activity uses p2, the item position,
          // to index its relativeBooks list.
          target.onRelativeItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.new_post, "field 'newPostView'");
    target.newPostView = view;
    view = finder.findRequiredView(source, R.id.view_text, "field 'viewText'");
    target.viewText = finder.castView(view, R.id.view_text, "field 'viewText'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.subscribe_count, "field 'subscribeCount'");
    target.subscribeCount = finder.castView(view, R.id.subscribe_count, "field 'subscribeCount'");
    view = finder.findRequiredView(source, R.id.subscribe_image, "field 'subscribeImage'");
    target.subscribeImage = finder.castView(view, R.id.subscribe_image, "field 'subscribeImage'");
    view = finder.findRequiredView(source, R.id.subscribe_text, "field 'subscribeText'");
    target.subscribeText = finder.castView(view, R.id.subscribe_text, "field 'subscribeText'");
    // new_directory is stored as newChapterView, which the activity toggles as the new-chapter
    // marker.
    view = finder.findRequiredView(source, R.id.new_directory, "field 'newChapterView'");
    target.newChapterView = view;
    view = finder.findRequiredView(source, R.id.chapter_count, "field 'chapterCount'");
    target.chapterCount = finder.castView(view, R.id.chapter_count, "field 'chapterCount'");
    view = finder.findRequiredView(source, R.id.recommend_count, "field 'recommendCount'");
    target.recommendCount = finder.castView(view, R.id.recommend_count, "field 'recommendCount'");
    view = finder.findRequiredView(source, R.id.text_level_platinum, "field 'platinumRankText'");
    target.platinumRankText = finder.castView(view, R.id.text_level_platinum, "field 'platinumRankText'");
    view = finder.findRequiredView(source, R.id.text_level_gold, "field 'goldRankText'");
    target.goldRankText = finder.castView(view, R.id.text_level_gold, "field 'goldRankText'");
    view = finder.findRequiredView(source, R.id.text_level_silver, "field 'silverRankText'");
    target.silverRankText = finder.castView(view, R.id.text_level_silver, "field 'silverRankText'");
    view = finder.findRequiredView(source, R.id.text_level_sign, "field 'signText'");
    target.signText = finder.castView(view, R.id.text_level_sign, "field 'signText'");
    view = finder.findRequiredView(source, R.id.text_level_end_book, "field 'endBookText'");
    target.endBookText = finder.castView(view, R.id.text_level_end_book, "field 'endBookText'");
    view = finder.findRequiredView(source, R.id.text_level_printing, "field 'printingText'");
    target.printingText = finder.castView(view, R.id.text_level_printing, "field 'printingText'");
    view = finder.findRequiredView(source, R.id.subscribe_feed_layout, "field 'subscribeLayout'");
    target.subscribeLayout = view;
    view = finder.findRequiredView(source, R.id.subscribe_feed_list, "field 'subscribeList'");
    // subscribeList is cast to ListView while pointsListView below is a GridView; castView checks
    // each view against its own field's declared type.
    target.subscribeList = finder.castView(view, R.id.subscribe_feed_list, "field 'subscribeList'");
    view = finder.findRequiredView(source, R.id.award_feed_layout, "field 'awardFeedLayout'");
    target.awardFeedLayout = view;
    view = finder.findRequiredView(source, R.id.award_feed_list, "field 'awardList'");
    target.awardList = finder.castView(view, R.id.award_feed_list, "field 'awardList'");
    view = finder.findRequiredView(source, R.id.points_layout, "field 'pointsFeedLayout'");
    target.pointsFeedLayout = view;
    view = finder.findRequiredView(source, R.id.points_list, "field 'pointsListView'");
    target.pointsListView = finder.castView(view, R.id.points_list, "field 'pointsListView'");
    view = finder.findRequiredView(source, R.id.belief, "field 'beliefText'");
    target.beliefText = finder.castView(view, R.id.belief, "field 'beliefText'");
    view = finder.findRequiredView(source, R.id.combat, "field 'combatText'");
    target.combatText = finder.castView(view, R.id.combat, "field 'combatText'");
    // subscribeAuthor and unsubscribeAuthor each get their own handler. The activity keeps only
    // one of the two visible at a time, and a view set to GONE receives no taps, so only one of
    // these listeners can fire at once.
    view = finder.findRequiredView(source, R.id.subscribe_author, "field 'subscribeAuthor' and method 'onSubscribeAuthorClick'");
    target.subscribeAuthor = finder.castView(view, R.id.subscribe_author, "field 'subscribeAuthor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubscribeAuthorClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.unsubscribe_author, "field 'unsubscribeAuthor' and method 'onUnSubscribeAuthorClick'");
    target.unsubscribeAuthor = finder.castView(view, R.id.unsubscribe_author, "field 'unsubscribeAuthor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onUnSubscribeAuthorClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.text_need_pay, "field 'needPayText'");
    target.needPayText = finder.castView(view, R.id.text_need_pay, "field 'needPayText'");
    view = finder.findRequiredView(source, R.id.text_free_limit, "field 'freeLimitText'");
    target.freeLimitText = finder.castView(view, R.id.text_free_limit, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.text_discount, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.relative_favourite_layout, "field 'relativeFavouriteLayout'");
    target.relativeFavouriteLayout = view;
    view = finder.findRequiredView(source, R.id.relative_favourite_grid, "field 'relativeFavouriteGrid' and method 'onRelativeFavouriteClick'");
    // Same item-click wiring as relative_grid; here the position is used to index the activity's
    // favourites list.
    target.relativeFavouriteGrid = finder.castView(view, R.id.relative_favourite_grid, "field 'relativeFavouriteGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onRelativeFavouriteClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.no_favourite_layout, "field 'noFavouriteLayout'");
    target.noFavouriteLayout = view;
    // favouriteTip is both stored and given a click listener whose activity handler does nothing;
    // having a listener makes the view clickable, so taps on it are consumed there.
    view = finder.findRequiredView(source, R.id.favourite_layout, "field 'favouriteTip' and method 'onFavouriteTipEmptyClick'");
    target.favouriteTip = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavouriteTipEmptyClick(p0);
        }
      });
    // voteButton is stored as a plain View, and the listener is set on that uncast view.
    view = finder.findRequiredView(source, R.id.vote, "field 'voteButton' and method 'onVoteClick'");
    target.voteButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onVoteClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.iv_producer_medal, "field 'ivProducerMedal'");
    target.ivProducerMedal = finder.castView(view, R.id.iv_producer_medal, "field 'ivProducerMedal'");
    view = finder.findRequiredView(source, R.id.vip_image, "field 'vipView'");
    target.vipView = finder.castView(view, R.id.vip_image, "field 'vipView'");
    // producer_layout is bound only for its click handler: the view is not stored on any field, so
    // unbind has nothing to clear for it. The id is still required, and a missing view throws
    // here.
    view = finder.findRequiredView(source, R.id.producer_layout, "method 'onAuthorClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAuthorClick(p0);
        }
      });
    // From here to the end of bind, every id is a handler-only binding like producer_layout; each
    // forwards a debounced click to one activity method and keeps no field.
    view = finder.findRequiredView(source, R.id.charge_gold_layout, "method 'onChargeGoldClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChargeGoldClick(p0);
        }
      });
    // tip2 is a separate id from favourite_layout; its handler is the one that hides the tip.
    view = finder.findRequiredView(source, R.id.tip2, "method 'onFavouriteTipClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavouriteTipClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.read_layout, "method 'onReadLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReadLayoutClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.directory, "method 'onDirectoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDirectoryClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.subscribe_layout, "method 'onSubscribeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubscribeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_layout, "method 'onBuyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBuyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recommend, "method 'onRecommendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRecommendClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.post_layout, "method 'onPostClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPostClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_points_rank_layout, "method 'onGoPointsRankClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGoPointsRankClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_relative_favourite_layout, "method 'onGoRelativeFavouriteLayourClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGoRelativeFavouriteLayourClick(p0);
        }
      });
  }

  /**
   * Base fields are cleared first, then each field this class assigned in bind is set to null so
   * the activity stops referencing the old views. Handler-only views such as producer_layout have
   * no field and need no entry here, and listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.categoryRecycler = null;
    target.coverImage = null;
    target.coverBg = null;
    target.bookTitle = null;
    target.coinText = null;
    target.goldCount = null;
    target.authorText = null;
    target.signatureText = null;
    target.introduceText = null;
    target.toolbar = null;
    target.countText = null;
    target.bookUpdateTime = null;
    target.discussCountText = null;
    target.relativeBook = null;
    target.noContentLayout = null;
    target.relativeBooksLayout = null;
    target.relativeGrid = null;
    target.newPostView = null;
    target.viewText = null;
    target.avatar = null;
    target.subscribeCount = null;
    target.subscribeImage = null;
    target.subscribeText = null;
    target.newChapterView = null;
    target.chapterCount = null;
    target.recommendCount = null;
    target.platinumRankText = null;
    target.goldRankText = null;
    target.silverRankText = null;
    target.signText = null;
    target.endBookText = null;
    target.printingText = null;
    target.subscribeLayout = null;
    target.subscribeList = null;
    target.awardFeedLayout = null;
    target.awardList = null;
    target.pointsFeedLayout = null;
    target.pointsListView = null;
    target.beliefText = null;
    target.combatText = null;
    target.subscribeAuthor = null;
    target.unsubscribeAuthor = null;
    target.wordCount = null;
    target.needPayText = null;
    target.freeLimitText = null;
    target.discountText = null;
    target.relativeFavouriteLayout = null;
    target.relativeFavouriteGrid = null;
    target.noFavouriteLayout = null;
    target.favouriteTip = null;
    target.voteButton = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.ivProducerMedal = null;
    target.vipView = null;
  }
}
