/*
 * Connects four views of SelectWorkOperationActivity's layout to its click handlers when
 * ButterKnife binds the activity. After the BaseActivity binder runs, each required id
 * (edit_recommend, remove, mask, cancel) is looked up and given a debounced listener that calls
 * the matching method on the target. No view is kept in a field, so unbind has nothing of its own
 * to clear beyond what the base binder does.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;

public class SelectWorkOperationActivity$$ViewBinder<T extends in.dormeno.view.activity.SelectWorkOperationActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A layout without R.id.edit_recommend makes findRequiredView fail with the quoted text
    // instead of silently leaving the handler unattached.
    view = finder.findRequiredView(source, R.id.edit_recommend, "method 'onEditRecommendClick'");
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks, so a
    // double tap returns only one operation result.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEditRecommendClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remove, "method 'onRemoveClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRemoveClick(p0);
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
