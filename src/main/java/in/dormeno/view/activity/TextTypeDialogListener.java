/*
 * Handles a tap in the font list: the tapped position is stored as the text type through
 * SettingsPrefs, and the owning dialog is dismissed.
 */
package in.dormeno.view.activity;

import android.content.DialogInterface;

import in.dormeno.model.prefs.SettingsPrefs;

final class TextTypeDialogListener implements DialogInterface.OnClickListener {
    final TextTypeDialog owner;

    TextTypeDialogListener(TextTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the item's position, so picking the first option stores 0. owner.activity is
        // set by now because onCreateDialog ran first.
        SettingsPrefs.getInstance(owner.activity).setTextType(which);
        owner.dismiss();
    }
}
