/*
 * Connects SearchBookFragment's view fields to the views in its layout by id, and routes taps on
 * the shadow and on the five filter-title layouts to the fragment's click handlers. bind looks up
 * each view in source, casts it where the field has a specific widget type, and stores it on the
 * target. unbind sets the same fields back to null. In both methods the base binder runs first, so
 * any fields it owns are handled before these.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SearchBookFragment$$ViewBinder<T extends SearchBookFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * rather than leaving a null field. The quoted text names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first. Without this call, fields declared in BaseFragment
    // would stay unset.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.channel_filter, "field 'channelFilterGrid'");
    target.channelFilterGrid = finder.castView(view, R.id.channel_filter, "field 'channelFilterGrid'");
    view = finder.findRequiredView(source, R.id.order_filter, "field 'orderFilterGrid'");
    target.orderFilterGrid = finder.castView(view, R.id.order_filter, "field 'orderFilterGrid'");
    view = finder.findRequiredView(source, R.id.rank_filter, "field 'rankFilterGrid'");
    target.rankFilterGrid = finder.castView(view, R.id.rank_filter, "field 'rankFilterGrid'");
    view = finder.findRequiredView(source, R.id.status_filter, "field 'statusFilterGrid'");
    target.statusFilterGrid = finder.castView(view, R.id.status_filter, "field 'statusFilterGrid'");
    view = finder.findRequiredView(source, R.id.category_filter, "field 'categoryFilterGrid'");
    target.categoryFilterGrid = finder.castView(view, R.id.category_filter, "field 'categoryFilterGrid'");
    view = finder.findRequiredView(source, R.id.channel, "field 'channelFilterTitle'");
    target.channelFilterTitle = finder.castView(view, R.id.channel, "field 'channelFilterTitle'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderFilterTitle'");
    target.orderFilterTitle = finder.castView(view, R.id.order, "field 'orderFilterTitle'");
    view = finder.findRequiredView(source, R.id.rank, "field 'rankFilterTitle'");
    target.rankFilterTitle = finder.castView(view, R.id.rank, "field 'rankFilterTitle'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusFilterTitle'");
    target.statusFilterTitle = finder.castView(view, R.id.status, "field 'statusFilterTitle'");
    view = finder.findRequiredView(source, R.id.category, "field 'categoryFilterTitle'");
    target.categoryFilterTitle = finder.castView(view, R.id.category, "field 'categoryFilterTitle'");
    // shadow and statusLayout are plain View fields, so they are stored without castView. Each of
    // them also gets a click listener.
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow' and method 'onShadowClick'");
    target.shadow = view;
    // A debouncing listener ignores clicks that follow too quickly after the previous one, so a
    // double tap opens or closes a filter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShadowClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.status_layout, "field 'statusLayout' and method 'onStatusFilterTitleClick'");
    target.statusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStatusFilterTitleClick(p0);
      }
    });
    // The channel, order, rank and category layouts have no field of their own. They are looked up
    // only to attach a listener.
    view = finder.findRequiredView(source, R.id.channel_layout, "method 'onChannelFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChannelFilterTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_layout, "method 'onOrderFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderFilterTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_layout, "method 'onRankFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRankFilterTitleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCategoryFilterTitleClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, after the base class clears its own. The four layouts
   * that have no field need nothing here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.channelFilterGrid = null;
    target.orderFilterGrid = null;
    target.rankFilterGrid = null;
    target.statusFilterGrid = null;
    target.categoryFilterGrid = null;
    target.channelFilterTitle = null;
    target.orderFilterTitle = null;
    target.rankFilterTitle = null;
    target.statusFilterTitle = null;
    target.categoryFilterTitle = null;
    target.shadow = null;
    target.statusLayout = null;
  }
}
