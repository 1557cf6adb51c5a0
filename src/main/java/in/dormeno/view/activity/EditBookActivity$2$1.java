package in.dormeno.view.activity;

import android.content.DialogInterface;

/**
 * Positive-button handler of the delete confirmation; it starts the delete on the owning activity.
 */
final class EditBookActivity$2$1 implements DialogInterface.OnClickListener {

    final EditBookActivity$2 dialogFragment;

    EditBookActivity$2$1(EditBookActivity$2 dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialogFragment.activity.deleteBook();
    }
}
