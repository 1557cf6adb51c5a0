/*
 * Connects four views of SelectWorkOrderOperationActivity's layout to its click handlers when
 * ButterKnife binds the activity. After the BaseActivity binder runs, each required id (add_time,
 * add_time_desc, mask, cancel) is looked up and given a debounced listener that calls the matching
 * method on the target. None of these views is stored in a field, so unbind only delegates to the
 * base binder.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;

public class SelectWorkOrderOperationActivity$$ViewBinder<T extends in.dormeno.view.activity.SelectWorkOrderOperationActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when R.id.add_time is missing, so a
    // layout mismatch shows up at bind time rather than as a dead button.
    view = finder.findRequiredView(source, R.id.add_time, "method 'onAddTimeClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAddTimeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_time_desc, "method 'onAddTimeDescClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAddTimeDescClick(p0);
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
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
