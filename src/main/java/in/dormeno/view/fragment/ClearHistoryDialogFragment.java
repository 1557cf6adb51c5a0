/*
 * Asks the user to confirm clearing reading history: cancel just dismisses, and OK is handled by
 * ClearHistoryClickListener. It keeps the BookShelfFragment that opened it so that listener can
 * refresh the shelf's pager.
 */
package in.dormeno.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import in.dormeno.app.R;

public final class ClearHistoryDialogFragment extends DialogFragment {

  final BookShelfFragment bookShelf;

  /**
   * Public no-argument constructor the framework uses to recreate the fragment; it leaves
   * bookShelf null.
   */
  public ClearHistoryDialogFragment() {
    this(null);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Rebuilt by the framework without its shelf, the dialog is not shown again.
    setShowsDialog(bookShelf != null);
  }

  /**
   * Package-private constructor used by BookShelfFragment.onClearClick to attach the shelf.
   */
  ClearHistoryDialogFragment(BookShelfFragment bookShelf) {
    this.bookShelf = bookShelf;
  }

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.common_confirm)
        .setMessage(R.string.activity_history_clear_confirm)
        .setNegativeButton(R.string.common_cancel, null)
        .setPositiveButton(R.string.common_ok, new ClearHistoryClickListener(this));
    AlertDialog dialog = builder.create();
    return dialog;
  }
}
