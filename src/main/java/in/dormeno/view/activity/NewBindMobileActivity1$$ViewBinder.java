/*
 * Wires the first mobile-binding screen. bind finds the country spinner, the mobile and
 * verify-code inputs and the send-code button by resource id, and casts each into the target's
 * field. It forwards clicks on send, cancel and next to the target's methods through debounced
 * listeners. unbind defers to the base binder, then nulls the four view fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewBindMobileActivity1$$ViewBinder<T extends NewBindMobileActivity1> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // castView casts to the field's declared type, so a layout that puts a different widget
        // under this id fails here.
        view = finder.findRequiredView(source, R.id.country_spinner, "field 'spinner'");
        target.spinner = finder.castView(view, R.id.country_spinner, "field 'spinner'");
        view = finder.findRequiredView(source, R.id.mobile_edit, "field 'mobileEdit'");
        target.mobileEdit = finder.castView(view, R.id.mobile_edit, "field 'mobileEdit'");
        // The send-code button is stored as a field so the countdown can disable and relabel it,
        // and it also gets a click handler. One lookup serves both uses, and the description names
        // both for the missing-view error.
        view = finder.findRequiredView(source, R.id.send_verify_code_button, "field 'sendVerifyButton' and method 'onSendVerifyClick'");
        target.sendVerifyButton = finder.castView(view, R.id.send_verify_code_button, "field 'sendVerifyButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onSendVerifyClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.verify_edit, "field 'verifyEdit'");
        target.verifyEdit = finder.castView(view, R.id.verify_edit, "field 'verifyEdit'");
        view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onCancelClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.next, "method 'onNextClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onNextClick(view);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Clearing these drops the activity's references to the views once unbind runs.
        target.spinner = null;
        target.mobileEdit = null;
        target.sendVerifyButton = null;
        target.verifyEdit = null;
    }
}
