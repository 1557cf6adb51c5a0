/*
 * Connects an EditWorkActivity to its layout. bind runs the superclass binder, stores
 * recommend_text in recommendText and attaches debounced listeners on cancel and confirm. Those
 * listeners call onCancelClick and onConfirmCLick, with the method names used as they stand.
 * unbind runs the superclass and clears recommendText.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class EditWorkActivity$$ViewBinder<T extends EditWorkActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recommend_text, "field 'recommendText'");
    // A view under recommend_text that is not a TextView fails the cast with the description
    // string.
    target.recommendText = finder.castView(view, R.id.recommend_text, "field 'recommendText'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onCancelClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmCLick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onConfirmCLick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared; the listeners stay on the cancel and confirm views.
    target.recommendText = null;
  }
}
