/*
 * Asks for a new volume title in an alert dialog built around a view that the host fragment
 * inflated, and hands a non-empty title to EditBookContentFragment.submitVolume. That method posts
 * the title, and the host reloads its directory when the server answers. The host passes its
 * fragment, the dialog view and the text field to the package constructor, and the button
 * listeners reach back through this dialog to read the field and call the host.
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

public final class AddVolumeDialog extends DialogFragment {
    final EditBookContentFragment fragment;
    final View view;
    final EditText text;

    /**
     * The framework uses this public no-argument constructor when it rebuilds the fragment, so
     * every field is null in that case.
     */
    public AddVolumeDialog() {
        this(null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the framework without its host's data, the dialog is not shown again.
        setShowsDialog(fragment != null);
    }

    AddVolumeDialog(EditBookContentFragment fragment, View view, EditText text) {
        this.fragment = fragment;
        this.view = view;
        this.text = text;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each button listener keeps a reference to this dialog so that, when pressed, it can
        // reach the text field and the host fragment.
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.fragment_edit_content_input_volume_title).setView(this.view)
                .setPositiveButton(R.string.common_confirm, new AddVolumeDialog.ConfirmListener(this))
                .setNegativeButton(R.string.common_cancel, new AddVolumeDialog.CancelListener(this)).create();
    }

    static final class CancelListener implements DialogInterface.OnClickListener {
        final AddVolumeDialog dialog;

        CancelListener(AddVolumeDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Nothing runs here beyond AlertDialog closing itself after the button click, so no
         * request is made.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
        }
    }

    static final class ConfirmListener implements DialogInterface.OnClickListener {
        final AddVolumeDialog dialog;

        ConfirmListener(AddVolumeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            String volumeTitle = this.dialog.text.getText().toString();
            // An empty title is dropped with no message, and no request is sent.
            if (!TextUtils.isEmpty(volumeTitle)) {
                this.dialog.fragment.submitVolume(volumeTitle);
            }
        }
    }
}
