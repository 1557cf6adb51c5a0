/*
 * Shows a single-choice list of the activity's textSizeOptions with the stored size index checked.
 * TextSizeDialogListener saves the index the user taps.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import in.dormeno.model.prefs.SettingsPrefs;

public final class TextSizeDialog extends DialogFragment {
    /**
     * Set by the activity-taking constructor. After the fragment is recreated through the
     * no-argument constructor it stays null until onCreateDialog fills it.
     */
    SettingActivity activity;

    public TextSizeDialog() {
    }

    TextSizeDialog(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the hosting activity, which must be a SettingActivity whose setupStatusBar
        // has already loaded textSizeOptions.
        if (activity == null) {
            activity = (SettingActivity) getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(activity.textSizeOptions, SettingsPrefs.getInstance(activity).getSize(), new TextSizeDialogListener(this))
                .create();
    }
}
