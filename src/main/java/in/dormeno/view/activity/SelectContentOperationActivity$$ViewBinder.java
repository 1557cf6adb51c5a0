/*
 * Binds SelectContentOperationActivity's five option TextViews and the mask. Save, post, update,
 * delete and cancel each come from one findRequiredView call. That call feeds both the field, via
 * castView, and a DebouncingOnClickListener that forwards clicks to the matching handler. The mask
 * is looked up only to attach onMaskClick. If an id is missing or a view is not a TextView, bind
 * stops with an error quoting the description string.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectContentOperationActivity$$ViewBinder<T extends SelectContentOperationActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so any views the base binder handles are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one. This guards against a rapid double tap running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSaveClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.post, "field 'post' and method 'onPostClick'");
    target.post = finder.castView(view, R.id.post, "field 'post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onPostClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'onUpdateClick'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onUpdateClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDeleteClick(clickedView);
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

    // Nulling all five fields releases the views. The mask was never stored, so there is nothing
    // to clear for it.
    target.save = null;
    target.post = null;
    target.update = null;
    target.delete = null;
    target.cancel = null;
  }
}
