/*
 * Binds SelectChapterOperationActivity's four option TextViews and the mask. For create, delete,
 * edit and cancel, a single findRequiredView lookup serves two purposes: it fills the field, after
 * castView checks that the view is a TextView, and it receives a DebouncingOnClickListener that
 * forwards clicks to the matching handler. The mask only gets a listener. A missing id or a view
 * of the wrong type stops bind with an error naming the description string. unbind nulls the four
 * fields after the superclass unbinds.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectChapterOperationActivity$$ViewBinder<T extends SelectChapterOperationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.create, "field 'create' and method 'onCreateClick'");
    target.create = finder.castView(view, R.id.create, "field 'create'");
    // The listener goes on the uncast view, which is the same object just stored in the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCreateClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDeleteClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onEditClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCancelClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onMaskClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields stops the activity from holding views after unbinding. The mask needs no
    // clearing because it was never stored.
    target.create = null;
    target.delete = null;
    target.edit = null;
    target.cancel = null;
  }
}
