/*
 * Connects an EditSubmissionVolumeActivity to its layout. bind calls the superclass binder and
 * stores the volume_title view in volumeTitle. It then attaches debounced listeners that route
 * back, manage_chapters and save taps to onBackClick, onManageChaptersClick and onSaveClick.
 * unbind calls the superclass and nulls volumeTitle, leaving the listeners on the views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class EditSubmissionVolumeActivity$$ViewBinder<T extends EditSubmissionVolumeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.volume_title, "field 'volumeTitle'");
    // castView converts the found View to the field's EditText type; a view of another type fails
    // with the description string.
    target.volumeTitle = finder.castView(view, R.id.volume_title, "field 'volumeTitle'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.manage_chapters, "method 'onManageChaptersClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onManageChaptersClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onSaveClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // volumeTitle is the only field bound here, so it is the only one cleared.
    target.volumeTitle = null;
  }
}
