/*
 * Connects three views in the username dialog's layout to its click handlers: the confirm button
 * calls onConfirmClick, while the cancel button and the clear icon both call onBackClick. Each
 * listener is a DebouncingOnClickListener, which drops a tap arriving right after another so a
 * handler is not run twice in a row.
 */
package in.dormeno.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ModifyUsernameDialog$$ViewBinder<T extends ModifyUsernameDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the inflated view; the quoted text only
        // names the binding in that error message.
        view = (View) finder.findRequiredView(source, R.id.bt_confirm, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_cancel, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_clean, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
    }

    /**
     * Nothing to release here, because bind keeps no view in a field of the target.
     */
    @Override
    public void unbind(T target) {
    }
}
