/*
 * Connects MyDownloadVolumesActivity to its layout. bind finds each required view by id in source,
 * casts it to the field's type and stores it on the target. For the clickable views it also
 * attaches a DebouncingOnClickListener that forwards the click to the matching handler method on
 * the target. unbind lets the base binder clear its fields, then sets this class's view fields to
 * null. bind must run after the layout is inflated, because every lookup here is required and
 * fails when the id is missing.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MyDownloadVolumesActivity$$ViewBinder<T extends MyDownloadVolumesActivity> extends BaseActivity$$ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder covers the fields declared on BaseActivity, so it runs first and this
        // class binds only the activity's own views.
        super.bind(finder, target, source);
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.directoryRecylerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.directory_recycler, "field 'directoryRecylerView'"), R.id.directory_recycler, "field 'directoryRecylerView'");
        // The delete view is both stored in a field and given a listener, so it is found once into
        // a local and reused for both. The description string names both uses, so a failed lookup
        // reports each of them.
        View view = (View) finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = (TextView) finder.castView(view, R.id.delete, "field 'delete'");
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap on any of these views reaches its handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onDeleteClick(v);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmClick'");
        target.confirm = (TextView) finder.castView(view2, R.id.confirm, "field 'confirm'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        target.bottomLayout = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        View view3 = (View) finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onSelectAllClick'");
        target.selectAll = (TextView) finder.castView(view3, R.id.select_all, "field 'selectAll'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onSelectAllClick(v);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.deselect_all, "field 'deselectAll' and method 'onDeselectAllClick'");
        target.deselectAll = (TextView) finder.castView(view4, R.id.deselect_all, "field 'deselectAll'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onDeselectAllClick(v);
            }
        });
        // cancel and back are declared as plain View, so no castView step is needed and the
        // listener goes straight onto the field.
        target.cancel = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelCLick'");
        target.cancel.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onCancelCLick(v);
            }
        });
        target.back = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
        target.lastReadChapterTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.chapter_title, "field 'lastReadChapterTitle'"), R.id.chapter_title, "field 'lastReadChapterTitle'");
        target.readHistoryLayout = (View) finder.findRequiredView(source, R.id.read_history_layout, "field 'readHistoryLayout' and method 'onReadHistoryClick'");
        target.readHistoryLayout.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onReadHistoryClick(v);
            }
        });
    }

    public void unbind(T target) {
        super.unbind(target);
        // Only the field references are cleared here; the click listeners set in bind are left on
        // the views.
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
