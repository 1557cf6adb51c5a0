/*
 * Handles OK in UnbindWeixinDialog by calling unbindWeixin, which checks that a phone is bound
 * first.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

final class UnbindWeixinDialogListener implements DialogInterface.OnClickListener {
    final UnbindWeixinDialog dialog;

    UnbindWeixinDialogListener(UnbindWeixinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dialog.activity.unbindWeixin();
    }
}
