/*
 * Binds SelectChapterActivity's two Spinner fields and five click handlers. Each view is found
 * with findRequiredView, which stops bind with an error quoting the description string if the id
 * is absent. The spinners are then cast and stored on the target. The other views get a
 * DebouncingOnClickListener that forwards the clicked view to the named method. unbind clears both
 * spinner fields after the superclass unbinds, so the activity stops holding those views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectChapterActivity$$ViewBinder<T extends SelectChapterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.volume_spinner, "field 'volumeSpinner'");
    // castView checks the found view against the field's Spinner type and reports the field
    // description on a mismatch.
    target.volumeSpinner = finder.castView(view, R.id.volume_spinner, "field 'volumeSpinner'");
    view = finder.findRequiredView(source, R.id.chapter_spinner, "field 'chapterSpinner'");
    target.chapterSpinner = finder.castView(view, R.id.chapter_spinner, "field 'chapterSpinner'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCloseClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onMaskClick(clickedView);
      }
    });
    // The dialog view gets a listener even though its handler does nothing, and this makes the
    // view clickable.
    view = finder.findRequiredView(source, R.id.dialog, "method 'onDialogClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDialogClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onConfirmClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.volumeSpinner = null;
    target.chapterSpinner = null;
  }
}
