/*
 * Connects ApplyBookCompleteDialog's layout to its click handlers. The confirm button calls
 * onConfirmClick, and both the cancel button and the close icon call onBackClick. No fields are
 * assigned, so unbind has nothing to clear.
 */
package in.dormeno.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ApplyBookCompleteDialog$$ViewBinder<T extends ApplyBookCompleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so the layout must contain
    // bt_confirm, bt_cancel and iv_clean.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
