/*
 * Fills the view fields of a CatalogDirectoryFragment from its inflated layout and clears them
 * again, chaining to the BaseFragment binder first in both steps.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CatalogDirectoryFragment$$ViewBinder<T extends in.dormeno.view.fragment.CatalogDirectoryFragment> extends in.dormeno.base.BaseFragment$$ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing one of these ids fails here with a
   * message naming the field. castView then converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.directory_list, "field 'directoryList'");
    target.directoryList = finder.castView(view, R.id.directory_list, "field 'directoryList'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'");
    target.tvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'tvUpdateTime'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }


  /**
   * Runs the superclass unbind first, then drops the four view references so they are not kept
   * past the view's lifetime.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.directoryList = null;
    target.tvBookName = null;
    target.tvUpdateTime = null;
    target.llContent = null;
  }
}
