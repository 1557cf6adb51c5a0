package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import in.dormeno.app.R;

/**
 * Confirmation before unbinding Weibo. Cancel does nothing, and OK calls unbindWeibo, which still
 * requires a bound phone number.
 */
final class UnbindWeiboDialog extends DialogFragment {
    final BindAccountActivity activity;

    UnbindWeiboDialog(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder( getActivity() )
                .setTitle( R.string.common_confirm )
                .setMessage(R.string.activity_bind_mobile_unbind_confirm)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton( R.string.common_ok, new UnbindWeiboDialogListener( this ) )
                .create();
    }
}
