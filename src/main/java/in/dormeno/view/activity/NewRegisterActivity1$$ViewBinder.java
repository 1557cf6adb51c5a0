/*
 * Binds the first registration screen's views for ButterKnife: the country spinner and the mobile
 * field go into the target's fields, and debounced click listeners on the back and register
 * buttons forward to onBackClick and onRegisterClick. unbind clears the two fields after the base
 * binder's cleanup, and the listeners stay on the views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewRegisterActivity1$$ViewBinder<T extends NewRegisterActivity1> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.country_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
    target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
    // back and register_button are looked up only for their listeners, so the activity has no
    // fields for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegisterClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.spinner = null;
    target.mobileEdit = null;
  }
}
