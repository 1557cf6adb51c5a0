/*
 * Dismisses the purchase confirmation dialog when its negative button is pressed, and sends no
 * request.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnClickListener {

    final BuyConfirmDialog dialog;

    BuyCancelListener(BuyConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
