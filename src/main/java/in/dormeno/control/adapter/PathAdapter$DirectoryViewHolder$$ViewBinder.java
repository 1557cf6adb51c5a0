/*
 * Connects a PathAdapter directory row holder to its row. bind sets the title field and sends
 * debounced clicks on the directory layout to onDirectoryLayout. unbind clears the title.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PathAdapter$DirectoryViewHolder$$ViewBinder<T extends PathAdapter.DirectoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    // The directory layout is looked up only to attach the click listener and is not kept in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.directory_layout, "method 'onDirectoryLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDirectoryLayout(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemTitle = null;
  }
}
