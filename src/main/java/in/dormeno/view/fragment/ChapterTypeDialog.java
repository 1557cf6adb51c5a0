/*
 * Shows the host's chapterTypes labels as a single-choice list. Once one is picked, it opens the
 * matching editor screen for a result and then closes itself, passing the chosen index to the
 * editor as the "type" extra.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Volume;
import in.dormeno.view.activity.EditChapterActivity;
import in.dormeno.view.activity.EditDraftActivity;

public final class ChapterTypeDialog extends DialogFragment {
    final EditBookContentFragment fragment;
    final Volume volume;

    public ChapterTypeDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the framework without its host's data, the dialog is not shown again.
        setShowsDialog(fragment != null);
    }

    ChapterTypeDialog(EditBookContentFragment fragment, Volume volume) {
        this.fragment = fragment;
        this.volume = volume;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item 1 starts out selected. There are no confirm buttons, so picking any item, including
        // that one, runs the listener at once.
        return new AlertDialog.Builder(getActivity()).setSingleChoiceItems(fragment.chapterTypes, 1, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Bundle bundle;
                // When audits is present with status 2 or 4, the draft editor opens with the book
                // id under request code 1001. Otherwise the chapter editor opens with the volume
                // under code 100, and its RESULT_OK makes the host reload its volumes in
                // onActivityResult.
                if (fragment.audits != null && (fragment.audits.getStatus() == 2 || fragment.audits.getStatus() == 4)) {
                    bundle = new Bundle();
                    bundle.putSerializable("book_id", fragment.book.getId());
                    bundle.putInt("type", which);
                    Navigator.openFromFragmentForResultAnim(fragment, EditDraftActivity.class, bundle, 1001);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("volume", volume);
                    bundle.putInt("type", which);
                    Navigator.openFromFragmentForResultAnim(fragment, EditChapterActivity.class, bundle, 100);
                }
                // A click in a single-choice list does not close an AlertDialog by itself, so it
                // is dismissed here.
                dismiss();
            }
        }).create();
    }
}
