/*
 * Binds LocalBookActivity's views and click handlers for ButterKnife. bind first lets the base
 * binder handle the inherited fields, then finds each required view by id and stores it in the
 * matching field. For each button it attaches a DebouncingOnClickListener that forwards the click
 * to the activity's handler method. unbind runs the base unbind and then clears every field set
 * here, so the activity no longer holds the views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class LocalBookActivity$$ViewBinder<T extends in.dormeno.view.activity.LocalBookActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent, so every id used
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.local_book_recycler, "field 'localBookRecycler'");
    target.localBookRecycler = finder.castView(view, R.id.local_book_recycler, "field 'localBookRecycler'");
    view = finder.findRequiredView(source, R.id.import_btn, "field 'importButton' and method 'onImportClick'");
    target.importButton = finder.castView(view, R.id.import_btn, "field 'importButton'");
    // DebouncingOnClickListener ignores further clicks until the re-enable step it posts to the
    // main thread has run, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onImportClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_btn, "field 'removeButton' and method 'onRemoveClick'");
    target.removeButton = finder.castView(view, R.id.remove_btn, "field 'removeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onRemoveClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_btn, "field 'selectAllButton' and method 'onSelectAllClick'");
    target.selectAllButton = finder.castView(view, R.id.select_all_btn, "field 'selectAllButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSelectAllClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onFinishClick'");
    target.finish = finder.castView(view, R.id.finish, "field 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onFinishClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
    // back and confirmRemove are declared as plain View, so the found view is stored without a
    // cast.
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_remove, "field 'confirmRemove' and method 'onConfirmRemoveClick'");
    target.confirmRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onConfirmRemoveClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing these fields after the base unbind releases every view reference that bind
    // assigned.
    target.localBookRecycler = null;
    target.importButton = null;
    target.removeButton = null;
    target.selectAllButton = null;
    target.finish = null;
    target.back = null;
    target.confirmRemove = null;
  }
}
