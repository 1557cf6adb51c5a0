/*
 * Binds the download volume screen's views for ButterKnife. bind looks up each required id in
 * source and stores it in the matching target field. It also attaches debounced click listeners
 * that forward to the activity's delete, confirm, select-all, deselect-all, cancel, back and
 * read-history handlers. Fields typed as plain View are assigned directly, while typed fields go
 * through castView. unbind nulls every stored field after the base binder's cleanup.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewMyDownloadVolumesActivity$$ViewBinder<T extends NewMyDownloadVolumesActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView call fails with its description when the id is missing, so every one
    // of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.directory_recycler, "field 'directoryRecylerView'");
    target.directoryRecylerView = finder.castView(view, R.id.directory_recycler, "field 'directoryRecylerView'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so one
    // tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConfirmClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    // bottom_layout is stored as a plain View with no cast and no listener; the activity only
    // shows or hides it.
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectAllClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.deselect_all, "field 'deselectAll' and method 'onDeselectAllClick'");
    target.deselectAll = finder.castView(view, R.id.deselect_all, "field 'deselectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeselectAllClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelCLick'");
    // The handler name onCancelCLick must match the activity's method exactly as spelled.
    target.cancel = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancelCLick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
    target.back = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chapter_title, "field 'lastReadChapterTitle'");
    target.lastReadChapterTitle = finder.castView(view, R.id.chapter_title, "field 'lastReadChapterTitle'");
    // read_history_layout both fills a field, which the activity shows or hides, and takes clicks
    // that reopen the last read chapter.
    view = finder.findRequiredView(source, R.id.read_history_layout, "field 'readHistoryLayout' and method 'onReadHistoryClick'");
    target.readHistoryLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onReadHistoryClick(p0);
        }
      });
  }

  /**
   * unbind nulls the fields only; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.directoryRecylerView = null;
    target.delete = null;
    target.confirm = null;
    target.bottomLayout = null;
    target.selectAll = null;
    target.deselectAll = null;
    target.cancel = null;
    target.back = null;
    target.lastReadChapterTitle = null;
    target.readHistoryLayout = null;
  }
}
