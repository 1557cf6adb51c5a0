/*
 * Wires the layout views of SelectVolumeOperationActivity to its fields and click handlers when
 * ButterKnife binds the activity, and clears those fields on unbind. bind first lets the
 * BaseActivity binder do its part. It then looks up each required view by id, stores four of them
 * in the target's TextView fields and attaches a debounced click listener that forwards to the
 * matching onXxxClick method. The mask view gets only a listener, so unbind has no field to clear
 * for it.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;

public class SelectVolumeOperationActivity$$ViewBinder<T extends in.dormeno.view.activity.SelectVolumeOperationActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks R.id.manage, so a
    // missing id stops binding instead of leaving a null field that would break later.
    view = finder.findRequiredView(source, R.id.manage, "field 'manage' and method 'onManageClick'");
    target.manage = finder.castView(view, R.id.manage, "field 'manage'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
    // post, so a quick double tap reaches onManageClick once and sets one result.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onManageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEditClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDeleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMaskClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the four stored fields are cleared here; the mask view was never kept in a field.
    target.manage = null;
    target.edit = null;
    target.delete = null;
    target.cancel = null;
  }
}
