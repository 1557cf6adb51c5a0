/*
 * Wires the second registration screen to its layout. bind first defers to the base activity
 * binder, then looks up each required view by resource id and casts it into the matching field. It
 * also routes clicks on cancel, confirm and back to the target's methods. unbind defers to the
 * base binder and then clears the three text-field references.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NRegisterActivity2$$ViewBinder<T extends NRegisterActivity2> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with the quoted description if the layout lacks this id, so a
        // missing view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.username_edit, "field 'username'");
        target.username = finder.castView(view, R.id.username_edit, "field 'username'");
        view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
        target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
        view = finder.findRequiredView(source, R.id.password_confirm_edit, "field 'confirmPassword'");
        target.confirmPassword = finder.castView(view, R.id.password_confirm_edit, "field 'confirmPassword'");
        view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onCancelClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "method 'onRegisterClick'");
        // DebouncingOnClickListener collapses rapid repeat taps into one doClick, so a double tap
        // does not send two registration requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onRegisterClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onBackClick(view);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared; the click listeners set in bind stay on the views
        // themselves.
        target.username = null;
        target.passwordEdit = null;
        target.confirmPassword = null;
    }
}
