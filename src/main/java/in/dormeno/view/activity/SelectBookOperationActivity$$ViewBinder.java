/*
 * Binds SelectBookOperationActivity's option buttons. save, delete, edit, cancel and finish are
 * stored into same-named fields, and each forwards its click to the matching handler; mask is
 * bound only for its click. bind runs the base binder first. unbind nulls the five fields after
 * the base unbind and leaves the listeners attached.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectBookOperationActivity$$ViewBinder<T extends SelectBookOperationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails with its quoted description if the layout lacks the id. Every one
    // of these ids must exist, even when the activity later hides the button.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // Debounced listeners ignore taps that arrive before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onFinishClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFinishClick(p0);
      }
    });
    // mask has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMaskClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.save = null;
    target.delete = null;
    target.edit = null;
    target.cancel = null;
    target.finish = null;
  }
}
