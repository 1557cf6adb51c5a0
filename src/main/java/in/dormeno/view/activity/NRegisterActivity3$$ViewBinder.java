/*
 * Wires the registration-complete screen. bind attaches debounced click listeners that forward the
 * confirm and cancel buttons to the target's methods. No fields are bound, so unbind has nothing
 * of its own to clear.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NRegisterActivity3$$ViewBinder<T extends NRegisterActivity3> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Both buttons are looked up as required, so a layout missing either id fails at bind
        // time.
        view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onConfirmClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public final void doClick(View view) {
                target.onCancelClick(view);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
