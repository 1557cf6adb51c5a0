/*
 * Binds the search fragment's views after its base bindings: each required view is looked up in
 * the source, cast into the matching target field, and the shadow and order header are wired to
 * debounced click handlers. unbind runs the base unbind, then clears the same four fields so the
 * target no longer holds these views.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SearchActivityFragment$$ViewBinder<T extends SearchActivityFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.order_filter, "field 'orderFilterGrid'");
    target.orderFilterGrid = finder.castView(view, R.id.order_filter, "field 'orderFilterGrid'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderFilterTitle'");
    target.orderFilterTitle = finder.castView(view, R.id.order, "field 'orderFilterTitle'");
    // The shadow is both stored in a field and given a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow' and method 'onShadowClick'");
    target.shadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShadowClick(p0);
      }
    });
    // The order header container is only wired for clicks and never stored, so unbind has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.order_layout, "method 'onOrderFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderFilterTitleClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.orderFilterGrid = null;
    target.orderFilterTitle = null;
    target.shadow = null;
  }
}
