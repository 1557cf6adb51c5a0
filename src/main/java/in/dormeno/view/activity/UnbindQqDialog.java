/*
 * Confirmation dialog for unlinking qq: OK calls unbindQq on the host activity through
 * UnbindQqDialogListener, and Cancel just closes it. When the system recreates the fragment
 * through the no-argument constructor, the activity is taken from getActivity().
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import in.dormeno.app.R;

public final class UnbindQqDialog extends DialogFragment {
    BindAccountActivity activity;

    public UnbindQqDialog() {
    }

    UnbindQqDialog(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (activity == null) {
            activity = (BindAccountActivity) getActivity();
        }
        return new AlertDialog.Builder( getActivity() )
                .setTitle( R.string.common_confirm )
                .setMessage(R.string.activity_bind_mobile_unbind_confirm)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton( R.string.common_ok, new UnbindQqDialogListener( this ) )
                .create();
    }
}
