/*
 * Handles the confirm button of the clear-history dialog. It clears history through DbHelper and
 * ReadingHistoryStore, then tells the book shelf's pager adapter to refresh its pages.
 */
package in.dormeno.view.fragment;

import android.content.DialogInterface;

import in.dormeno.model.db.DbHelper;
import in.dormeno.model.data.ReadingHistoryStore;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
  final ClearHistoryDialogFragment dialog;

  ClearHistoryClickListener(ClearHistoryDialogFragment o) {
    dialog = o;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    DbHelper.getInstance().clearHistory();
    ReadingHistoryStore.getInstance().clear();
    this.dialog.bookShelf.pagerAdapter.notifyDataSetChanged();
  }
}
