/*
 * Connects EditBookContentFragment to its layout by resource id. bind looks up the list and the
 * submit container into the fragment's fields and routes list item clicks and the add-volume and
 * submit buttons to the fragment's handler methods, and unbind clears those fields again.
 * findRequiredView fails with the quoted description if an id is missing from the layout.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class EditBookContentFragment$$ViewBinder<T extends EditBookContentFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so its own fields are in place before this class adds its own.
    super.bind(finder, target, source);

    View view;
    // The same view is stored in directoryList and given the item-click listener, so the handler
    // works on the exact list the fragment holds.
    view = finder.findRequiredView(source, R.id.book_directory, "field 'directoryList' and method 'onDirectoryClick'");
    target.directoryList = finder.castView(view, R.id.book_directory, "field 'directoryList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onDirectoryClick(p0, p1, p2, p3);
        }
      });
    target.submitLayout = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout'");
    view = finder.findRequiredView(source, R.id.add_volume, "method 'onAddVolumeClick'");
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap opens one dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddVolumeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the two fields are cleared; the click listeners stay on their views.
    target.directoryList = null;
    target.submitLayout = null;
  }
}
