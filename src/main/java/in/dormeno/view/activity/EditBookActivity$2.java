package in.dormeno.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import in.dormeno.app.R;

/**
 * Asks for confirmation before a book is deleted. Cancel has no listener and only closes the
 * dialog, so nothing is sent.
 */
public final class EditBookActivity$2 extends DialogFragment {

    EditBookActivity activity;

    public EditBookActivity$2() {
    }

    EditBookActivity$2(EditBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        this.activity = (EditBookActivity) host;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.common_confirm)
                .setMessage(R.string.common_confirm_delete_book)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_ok, new EditBookActivity$2$1(this)).create();
    }
}
