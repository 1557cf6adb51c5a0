/*
 * Wires ChapterReviewDialog's close icon, cancel button and confirm button. Each is stored in its
 * field and given a click listener: close and cancel both call onBackClick, and confirm calls
 * onConfirmClick. unbind nulls the three fields, and the dialog calls it from onDestroyView.
 */
package in.dormeno.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ChapterReviewDialog$$ViewBinder<T extends ChapterReviewDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing iv_clean id reports both
    // bindings in the failure message.
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onBackClick'");
    target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onBackClick'");
    target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onConfirmClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
  }

  /**
   * The click listeners stay attached to the views; only the target's references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.ivClean = null;
    target.btCancel = null;
    target.btConfirm = null;
  }
}
