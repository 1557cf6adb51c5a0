/*
 * Dialog fragment that asks the user to confirm a purchase. Its OK button hands off to
 * BuyConfirmListener, which posts the buy request, and its Cancel button hands off to
 * BuyCancelListener, which only dismisses.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import in.dormeno.app.R;

public final class BuyConfirmDialog extends DialogFragment {

    PlayDetailActivity activity;

    public BuyConfirmDialog() {
    }

    BuyConfirmDialog(PlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the fragment was built through the no-argument constructor, activity is recovered
        // from the host, which is cast to PlayDetailActivity.
        if (activity == null) {
            activity = (PlayDetailActivity) getActivity();
        }
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.activity_play_detail_confirm_buy).setPositiveButton(R.string.common_ok,
                new BuyConfirmListener(this)).setNegativeButton(R.string.common_cancel, new BuyCancelListener(this)).create();
    }
}
