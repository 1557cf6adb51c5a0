/*
 * Attaches CategoryActivity's click handler after the base binder has bound the inherited views. A
 * click on the back view is passed on to onBackClick. unbind has no fields of its own to clear, so
 * it only calls the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the layout has no R.id.back, findRequiredView fails, and the quoted description names the
    // missing handler in the error.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public final void doClick(android.view.View p0) {
          target.onBackClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
