/*
 * Handles the confirm button. It posts the stored account token to the loaded play's buy URL under
 * the activity's ownerKey, leaves the response to BuyResultCallback, and dismisses the dialog
 * right after starting the request.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.model.prefs.AccountPrefs;

import java.util.HashMap;

final class BuyConfirmListener implements DialogInterface.OnClickListener {

    final BuyConfirmDialog dialog;

    BuyConfirmListener(BuyConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The activity's play must already be loaded, because the buy URL is read from it.
        final PlayDetailActivity activity = this.dialog.activity;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        ApiHelper.getInstance().requestPost(activity.ownerKey, activity.play.getBuyUrl(), params,
                new BuyResultCallback(activity));
        this.dialog.dismiss();
    }
}
