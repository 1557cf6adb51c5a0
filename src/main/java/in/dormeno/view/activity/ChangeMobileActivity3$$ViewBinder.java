/*
 * Wires ChangeMobileActivity3's two buttons after the base binder has run. Clicks on confirm and
 * cancel are debounced and forwarded to onConfirmClick and onCancelClick. No view is kept in a
 * field, so unbind only calls the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChangeMobileActivity3$$ViewBinder<T extends ChangeMobileActivity3> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no R.id.confirm.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onConfirmClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onCancelClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
