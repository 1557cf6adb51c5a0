/*
 * Wires the phone-binding result screen. bind forwards debounced clicks on the cancel button to
 * onCancelClick. No fields are bound, so unbind only defers to the base binder.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewBindMobileActivity2$$ViewBinder<T extends NewBindMobileActivity2> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The lookup is required, so a layout without the cancel id fails at bind time.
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
