/*
 * Asks the user to confirm submitting the book. Confirm calls EditBookContentFragment.submitBook,
 * whose callback reports the outcome and can finish the host activity, and cancel closes the
 * dialog. onSubmitClick opens it only when the book has loaded chapters.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import in.dormeno.app.R;

public final class SubmitConfirmDialog extends DialogFragment {
    final EditBookContentFragment fragment;

    public SubmitConfirmDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the framework without its host's data, the dialog is not shown again.
        setShowsDialog(fragment != null);
    }

    SubmitConfirmDialog(EditBookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a title is set, with no message or input field, so the user cannot enter a comment.
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.common_confirm_submit).setPositiveButton(R.string.common_confirm, new SubmitConfirmDialog.ConfirmListener(this)).setNegativeButton(R.string.common_cancel, new SubmitConfirmDialog.CancelListener(this)).create();
    }

    static final class CancelListener implements DialogInterface.OnClickListener {
        final SubmitConfirmDialog dialog;

        CancelListener(SubmitConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // DialogFragment.dismiss closes the dialog and also removes this fragment from its
            // manager.
            this.dialog.dismiss();
        }
    }

    static final class ConfirmListener implements DialogInterface.OnClickListener {
        final SubmitConfirmDialog dialog;

        ConfirmListener(SubmitConfirmDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The comment is always sent as an empty string.
            String message = "";
            this.dialog.fragment.submitBook(message);
        }
    }
}
