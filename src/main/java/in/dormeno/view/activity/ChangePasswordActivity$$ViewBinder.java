/*
 * Connects the change-password layout views to fields of the activity and routes clicks to its
 * handler methods. bind runs the superclass binding first, then finds each required view by id,
 * casts it into the matching field, and gives five views a debouncing click listener that calls
 * the target's handler. unbind clears the six fields after the superclass unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile_edit, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'");
    target.verifyEdit = finder.castView(view, R.id.verify_edit, "field 'verifyEdit'");
    view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendClick'");
    target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // posted, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.password_edit, "field 'password'");
    target.password = finder.castView(view, R.id.password_edit, "field 'password'");
    view = finder.findRequiredView(source, R.id.password_confirm_edit, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.password_confirm_edit, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onCountryCodeClick'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCountryCodeClick(v);
      }
    });
    // Back, cancel and confirm are looked up only to attach listeners, so no field holds them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's view references; the listeners set in bind stay on the views.
    target.mobile = null;
    target.verifyEdit = null;
    target.sendVerifyButton = null;
    target.password = null;
    target.confirmPassword = null;
    target.countryCode = null;

  }
}
