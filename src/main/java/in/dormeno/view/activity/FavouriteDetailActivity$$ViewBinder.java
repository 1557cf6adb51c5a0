/*
 * Binds the views of FavouriteDetailActivity's layout to its fields, attaches its click handlers,
 * and later clears those fields again. bind first lets the base binder wire the inherited views.
 * It then looks up each id in source through the ButterKnife Finder, casts the view to the field's
 * type and assigns it, and wraps each handler call in a debouncing listener. unbind runs the base
 * unbind and then nulls every field that bind assigned, so bind must run before the activity reads
 * any of these fields, and they read null after unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FavouriteDetailActivity$$ViewBinder<T extends FavouriteDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field or method when the id is absent
   * from source, and castView reports the same description if the view has another type, so a
   * layout lacking any of these ids fails here at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder first so the inherited fields are set before this subclass's own.
    super.bind(finder, target, source);

    View view;
    target.toolbar = finder.castView((android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.title = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.avatar = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.username = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.user_name, "field 'username'"), R.id.user_name, "field 'username'");
    target.battle = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.battle, "field 'battle'"), R.id.battle, "field 'battle'");
    target.belief = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.belief, "field 'belief'"), R.id.belief, "field 'belief'");
    // introduce is both a field and a click target, so one lookup serves the cast and the
    // listener; its description string names both uses so a failure message points at either.
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce' and method 'onIntroduceClick'");
    target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap reaches onIntroduceClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onIntroduceClick(v);
      }
    });
    target.coverBg = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.cover_bg, "field 'coverBg'"), R.id.cover_bg, "field 'coverBg'");
    target.coverImage = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.cover, "field 'coverImage'"), R.id.cover, "field 'coverImage'");
    target.favouritePager = finder.castView((android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.favourite_pager, "field 'favouritePager'"), R.id.favourite_pager, "field 'favouritePager'");
    target.slidingTabs = finder.castView((android.support.design.widget.TabLayout) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'"), R.id.sliding_tabs, "field 'slidingTabs'");
    target.nestedScrollView = finder.castView((android.support.v4.widget.NestedScrollView) finder.findRequiredView(source, R.id.nested_scrollview, "field 'nestedScrollView'"), R.id.nested_scrollview, "field 'nestedScrollView'");
    target.subscribeImage = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.subscribe_image, "field 'subscribeImage'"), R.id.subscribe_image, "field 'subscribeImage'");
    target.subscribeText = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.subscribe_text, "field 'subscribeText'"), R.id.subscribe_text, "field 'subscribeText'");
    target.medalImage = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
    target.appBarLayout = finder.castView((android.support.design.widget.AppBarLayout) finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
    target.collapsingToolbarLayout = finder.castView((android.support.design.widget.CollapsingToolbarLayout) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // These four layouts carry only click handlers and have no field, so the raw View from the
    // lookup is used directly and nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.subscribe_layout, "method 'onSubscribeClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSubscribeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.discuss_layout, "method 'onDiscussClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDiscussClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_layout, "method 'onShareClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onShareClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_gold_layout, "method 'onChargeGoldClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onChargeGoldClick(v);
      }
    });
  }

  /**
   * Clears exactly the 17 fields that bind assigned, after the base class clears its own; the
   * click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
    target.title = null;
    target.avatar = null;
    target.username = null;
    target.battle = null;
    target.belief = null;
    target.introduce = null;
    target.coverBg = null;
    target.coverImage = null;
    target.favouritePager = null;
    target.slidingTabs = null;
    target.nestedScrollView = null;
    target.subscribeImage = null;
    target.subscribeText = null;
    target.medalImage = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
  }
}
