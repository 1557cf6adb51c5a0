/*
 * Handles a tap in the text size list: the tapped position is stored as the size through
 * SettingsPrefs, and the owning dialog is dismissed.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

import in.dormeno.model.prefs.SettingsPrefs;

final class TextSizeDialogListener implements DialogInterface.OnClickListener{
    final TextSizeDialog owner;

    TextSizeDialogListener(TextSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the item's position, so picking the third option stores 2. owner.activity is
        // set by now because onCreateDialog ran first.
        SettingsPrefs.getInstance(owner.activity).setSize(which);
        owner.dismiss();
    }
}
