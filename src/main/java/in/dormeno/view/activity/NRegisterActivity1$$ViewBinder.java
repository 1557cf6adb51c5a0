/*
 * Connects NRegisterActivity1 to its layout. bind looks up each required view by id and stores the
 * spinner, the three text inputs, the send-code button and the privacy checkbox in the target's
 * fields. It also wires five views to their click methods through debouncing listeners. unbind
 * runs the base binder and then clears those six fields, so the activity no longer holds the
 * views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NRegisterActivity1$$ViewBinder<T extends NRegisterActivity1> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.country_spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
        target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
        // The send-code button is both stored and given a click handler, so one lookup serves
        // both, and the description names both uses for the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
        target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so each handler
        // runs once per burst.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendVerifyClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'");
        target.verifyEdit = finder.castView(view, R.id.verify_edit, "field 'verifyEdit'");
        view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
        target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
        view = finder.findRequiredView(source, R.id.cb_privacy_registration, "field 'cbprivacyRegistration'");
        target.cbprivacyRegistration = finder.castView(view, R.id.cb_privacy_registration, "field 'cbprivacyRegistration'");
        // The remaining four views are only click targets, so no target field is assigned for
        // them.
        view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_registration, "method 'onRegistrationClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegistrationClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.next, "method 'onNextClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only fields assigned in bind are cleared; the click-only views were never stored on the
        // target.
        target.spinner = null;
        target.mobileEdit = null;
        target.sendVerifyButton = null;
        target.verifyEdit = null;
        target.passwordEdit = null;
        target.cbprivacyRegistration = null;
    }
}
