/*
 * Lets the user rename an existing volume. The host inflates the title view, fills it with the
 * current title and passes it here with the volume. On confirm, a non-empty title goes to
 * EditBookContentFragment.updateVolume with that volume's id, and the host reloads the list when
 * the server answers.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.dormeno.app.R;
import in.dormeno.model.bean.Volume;

public final class EditVolumeDialog extends DialogFragment {
    final EditBookContentFragment fragment;
    final View view;
    final EditText text;
    final Volume volume;

    /**
     * The framework rebuilds the fragment through this constructor, which leaves all four fields
     * null.
     */
    public EditVolumeDialog() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the framework without its host's data, the dialog is not shown again.
        setShowsDialog(fragment != null);
    }

    EditVolumeDialog(EditBookContentFragment fragment, View view, EditText text, Volume volume) {
        this.fragment = fragment;
        this.view = view;
        this.text = text;
        this.volume = volume;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each listener receives this dialog so it can read the text field, the volume and the
        // host when pressed.
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.fragment_edit_content_input_volume_title)
                .setView(this.view).setPositiveButton(R.string.common_confirm, new EditVolumeDialog.ConfirmListener(this))
                .setNegativeButton(R.string.common_cancel, new EditVolumeDialog.CancelListener(this)).create();
    }

    static final class CancelListener implements DialogInterface.OnClickListener {
        final EditVolumeDialog dialog;

        CancelListener(EditVolumeDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Cancel does nothing beyond AlertDialog closing itself, so the volume keeps its title and
         * no request is sent.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }

    static final class ConfirmListener implements DialogInterface.OnClickListener {
        final EditVolumeDialog dialog;

        ConfirmListener(EditVolumeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            String volumeTitle = this.dialog.text.getText().toString();
            // If the field is cleared before confirming, nothing is sent, so a volume cannot be
            // renamed to an empty title here.
            if (!TextUtils.isEmpty(volumeTitle)) {
                this.dialog.fragment.updateVolume(this.dialog.volume.getId(), volumeTitle);
            }
        }
    }
}
