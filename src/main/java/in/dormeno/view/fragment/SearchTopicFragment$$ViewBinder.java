/*
 * Binds the topic search fragment's views after the base class has bound its own. It looks up five
 * required views by id, stores four of them in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's shadow and order-header handlers. unbind clears those same
 * four fields, so the fragment keeps no views once released.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SearchTopicFragment$$ViewBinder<T extends SearchTopicFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.order_filter, "field 'orderFilterGrid'");
    target.orderFilterGrid = finder.castView(view, R.id.order_filter, "field 'orderFilterGrid'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderFilterTitle'");
    target.orderFilterTitle = finder.castView(view, R.id.order, "field 'orderFilterTitle'");
    // The shadow view is kept as a plain View with no cast, and the same lookup also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow' and method 'onShadowClick'");
    target.shadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onShadowClick(v);
      }
    });
    // order_layout is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.order_layout, "method 'onOrderFilterTitleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onOrderFilterTitleClick(v);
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
