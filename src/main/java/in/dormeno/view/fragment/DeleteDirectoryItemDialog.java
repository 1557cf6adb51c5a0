/*
 * Confirms removal of one directory entry and, on OK, passes it to EditBookContentFragment.delete.
 * That method picks the server call by entry type and reloads the list when the call succeeds.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import in.dormeno.app.R;
import in.dormeno.model.bean.DirectoryItem;

public final class DeleteDirectoryItemDialog extends DialogFragment {
    final EditBookContentFragment fragment;
    final DirectoryItem item;

    public DeleteDirectoryItemDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the framework without its host's data, the dialog is not shown again.
        setShowsDialog(fragment != null);
    }

    DeleteDirectoryItemDialog(EditBookContentFragment fragment, DirectoryItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancel button has a null listener, so it only closes the dialog and the host is not
        // called.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.common_confirm).setMessage(R.string.activity_new_my_download_delete_confirm)
                .setNegativeButton(R.string.common_cancel, null).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // fragment and item are the ones the host supplied. Both are null only in
                        // a copy the framework rebuilt, and onCreate keeps that copy from being
                        // shown.
                        fragment.delete(item);
                    }
                }).create();
    }

}
