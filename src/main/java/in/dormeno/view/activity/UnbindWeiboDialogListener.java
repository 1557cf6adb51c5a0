/*
 * Handles OK in UnbindWeiboDialog by calling unbindWeibo, which checks that a phone is bound
 * first.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

final class UnbindWeiboDialogListener implements DialogInterface.OnClickListener {
    final UnbindWeiboDialog dialog;

    UnbindWeiboDialogListener(UnbindWeiboDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dialog.activity.unbindWeibo();
    }
}
