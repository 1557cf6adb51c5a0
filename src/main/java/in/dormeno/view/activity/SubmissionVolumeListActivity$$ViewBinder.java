/*
 * Binds the volume list screen's views. It finds the volume list, back button and create button in
 * the source and stores the list in the target's volumeList field. Item taps go to onVolumeClick
 * and button taps to onBackClick and onCreateClick. The base binder runs first in both bind and
 * unbind, so inherited fields are handled before these.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SubmissionVolumeListActivity$$ViewBinder<T extends SubmissionVolumeListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // One lookup serves both the field and the item listener; if the id is missing, binding fails
    // with this description in the error message.
    view = finder.findRequiredView(source, R.id.volume_list, "field 'volumeList' and method 'onVolumeClick'");
    target.volumeList = finder.castView(view, R.id.volume_list, "field 'volumeList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onVolumeClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The debouncing listener filters rapid repeat taps, so a double tap reaches onBackClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.onBackClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.create, "method 'onCreateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          View v
        ) {
          target.onCreateClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Only volumeList is cleared because the back and create buttons are not kept in fields.
    target.volumeList = null;
  }
}
