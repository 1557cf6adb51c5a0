/*
 * Binds the volume list field and two click handlers, back and confirm, onto
 * NewSelectPublishVolumeActivity after the base binder. unbind clears the only field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewSelectPublishVolumeActivity$$ViewBinder<T extends in.dormeno.view.activity.NewSelectPublishVolumeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.volume_list, "field 'volumeList'");
    target.volumeList = finder.castView(view, R.id.volume_list, "field 'volumeList'");
    // The back and confirm views have no fields. They are found only to attach debounced click
    // listeners that call the activity's methods.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onBackClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onConfirmClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.volumeList = null;
  }
}
