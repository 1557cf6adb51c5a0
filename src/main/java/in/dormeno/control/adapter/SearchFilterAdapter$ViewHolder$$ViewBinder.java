/*
 * Binds SearchFilterAdapter's row holder: the filter_tag view is looked up, cast into the holder's
 * filterTag field and given a debouncing click listener that calls onTagClick; unbind clears that
 * field.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SearchFilterAdapter$ViewHolder$$ViewBinder<T extends SearchFilterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_tag, "field 'filterTag' and method 'onTagClick'");
    target.filterTag = finder.castView(view, R.id.filter_tag, "field 'filterTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTagClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.filterTag = null;
  }
}
