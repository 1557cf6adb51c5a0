/*
 * Binds SearchPlayFragment's list, order grid, order title and shadow views after the base binder,
 * and attaches two click handlers: the shadow calls onShadowClick and the order_layout row calls
 * onOrderFilterTitleClick. Both handlers use DebouncingOnClickListener, which ignores further
 * clicks until a task it posts re-enables them, so a quick double tap does not open and close the
 * grid at once. The order_layout view is only given a click handler and is not stored in a field,
 * so unbind has no field for it to clear.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

@SuppressWarnings("unchecked")
public class SearchPlayFragment$$ViewBinder<T extends SearchPlayFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.order_filter, "field 'orderFilterGrid'");
    target.orderFilterGrid = finder.castView(view, R.id.order_filter, "field 'orderFilterGrid'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderFilterTitle'");
    target.orderFilterTitle = finder.castView(view, R.id.order, "field 'orderFilterTitle'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow' and method 'onShadowClick'");
    target.shadow = view;
    // target is final so the anonymous listener can call back into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShadowClick(clicked);
      }
    });
    // The whole order_layout row, not just the title text, toggles the order grid.
    view = finder.findRequiredView(source, R.id.order_layout, "method 'onOrderFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOrderFilterTitleClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
    target.orderFilterGrid = null;
    target.orderFilterTitle = null;
    target.shadow = null;
  }
}
