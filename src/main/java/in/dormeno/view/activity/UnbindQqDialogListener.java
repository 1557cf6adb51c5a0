/*
 * Handles OK in UnbindQqDialog by calling unbindQq, which checks that a phone is bound first.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

final class UnbindQqDialogListener implements DialogInterface.OnClickListener {
    final UnbindQqDialog dialog;

    UnbindQqDialogListener(UnbindQqDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dialog.activity.unbindQq();
    }
}
