/*
 * Wires RegisterActivity's form fields and buttons. bind first runs the base binder, then casts
 * eight views into the target's fields. Three of the views get debounced click listeners: the
 * verify button, the country code and the back button. The register button gets a listener but no
 * field. unbind clears exactly the eight fields that bind assigned, after the parent's unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Views that have a field but no handler are found and cast in one step. findRequiredView
    // fails with the quoted description if the id is missing from the layout.
    target.mobile = finder.castView((View) finder.findRequiredView(source, R.id.mobile_edit, "field 'mobile'"), R.id.mobile_edit, "field 'mobile'");
    target.verifyEdit = finder.castView((View) finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'"), R.id.verify_edit, "field 'verifyEdit'");
    // The verify button is both stored and clickable. The stored field lets the countdown disable
    // it and rewrite its text.
    view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
    target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVerifyClick(p0);
      }
    });
    target.username = finder.castView((View) finder.findRequiredView(source, R.id.username_edit, "field 'username'"), R.id.username_edit, "field 'username'");
    target.password = finder.castView((View) finder.findRequiredView(source, R.id.password_edit, "field 'password'"), R.id.password_edit, "field 'password'");
    target.confirmPassword = finder.castView((View) finder.findRequiredView(source, R.id.password_confirm_edit, "field 'confirmPassword'"), R.id.password_confirm_edit, "field 'confirmPassword'");
    // The country code view is kept as a field because its text is read when building the phone
    // number and is replaced when a country is picked.
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onCountryCodeClick'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCountryCodeClick(p0);
      }
    });
    target.inviter = finder.castView((View) finder.findRequiredView(source, R.id.inviter, "field 'inviter'"), R.id.inviter, "field 'inviter'");
    // The back and register buttons are only given listeners. No field holds them, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mobile = null;
    target.verifyEdit = null;
    target.sendVerifyButton = null;
    target.username = null;
    target.password = null;
    target.confirmPassword = null;
    target.countryCode = null;
    target.inviter = null;
  }
}
