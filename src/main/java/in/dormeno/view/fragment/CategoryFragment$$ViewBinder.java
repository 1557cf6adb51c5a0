/*
 * Binds the category grid and its swipe-refresh container onto a CategoryFragment, and clears both
 * references on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CategoryFragment$$ViewBinder<T extends in.dormeno.view.fragment.CategoryFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
  /**
   * Superclass bindings run first. A missing category_recycler or swipe_container id fails as a
   * required view, with the field named in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.category_recycler, "field 'categoryRecycler'");
    target.categoryRecycler = finder.castView(view, R.id.category_recycler, "field 'categoryRecycler'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }


  /**
   * Both fields are set to null after the superclass unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.categoryRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
