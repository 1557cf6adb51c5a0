/*
 * Asks the user to confirm a vote that the item's available score does not cover. It shows
 * BookVoteActivity's confirmMessage, calls submitVote on yes and dismisses itself on no.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import in.dormeno.app.R;

public final class VoteConfirmDialog extends DialogFragment {
    BookVoteActivity activity;

    /**
     * The public no-argument constructor lets the framework recreate the fragment. In that case
     * the activity field is null and is filled in by onCreateDialog.
     */
    public VoteConfirmDialog() {
    }

    VoteConfirmDialog(BookVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (activity == null) {
            // Falls back to the host activity, which must be a BookVoteActivity or the cast fails.
            activity = (BookVoteActivity) getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(activity.confirmMessage)
                .setPositiveButton(R.string.activity_vote_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.submitVote();
                    }
                })
                .setNegativeButton(R.string.activity_vote_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
