/*
 * Connects the directory screen's views to a DirectoryActivity. After the base binder runs, bind
 * finds each required view in source and stores it in the matching field. For download, confirm,
 * select-all, deselect-all, cancel and back, it also attaches a debouncing click listener that
 * forwards the click to the activity's handler. unbind lets the base clear its own bindings, then
 * nulls every field set here so the activity stops holding the views. bind must run before any of
 * these fields or handlers are used.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;

public class DirectoryActivity$$ViewBinder<T extends in.dormeno.view.activity.DirectoryActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited bindings exist before this class's own; unbind keeps
    // the same order.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the given description when source has no such view, so a layout
    // missing any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.directory_recycler, "field 'directoryRecylerView'");
    target.directoryRecylerView = finder.castView(view, R.id.directory_recycler, "field 'directoryRecylerView'");
    view = finder.findRequiredView(source, 2131558828, "field 'download' and method 'onDownloadClick'");
    target.download = finder.castView(view, 2131558828, "field 'download'");
    // The single view variable is reused, so each listener goes on the view found just above,
    // before view is reassigned.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onDownloadClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558578, "field 'confirm' and method 'onConfirmClick'");
    target.confirm = finder.castView(view, 2131558578, "field 'confirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onConfirmClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    // No castView is needed because bottomLayout is declared as a plain View; cancel and back are
    // stored the same way.
    target.bottomLayout = view;
    view = finder.findRequiredView(source, 2131558831, "field 'selectAll' and method 'onSelectAllClick'");
    target.selectAll = finder.castView(view, 2131558831, "field 'selectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSelectAllClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558832, "field 'deselectAll' and method 'onDeselectAllClick'");
    target.deselectAll = finder.castView(view, 2131558832, "field 'deselectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onDeselectAllClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558576, "field 'cancel' and method 'onCancelClick'");
    target.cancel = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onCancelClick(v);
        }
      });
    view = finder.findRequiredView(source, 2131558550, "field 'back' and method 'onBackClick'");
    target.back = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBackClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.title = null;
    target.directoryRecylerView = null;
    target.download = null;
    target.confirm = null;
    target.bottomLayout = null;
    target.selectAll = null;
    target.deselectAll = null;
    target.cancel = null;
    target.back = null;
  }
}
