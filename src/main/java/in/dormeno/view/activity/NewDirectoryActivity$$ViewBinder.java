/*
 * Binds the NewDirectoryActivity layout to its fields and click handlers through ButterKnife's
 * Finder. bind first lets the base binder set up inherited views. It then looks up each required
 * view by id, casts it to the field's declared type where that type is narrower than View, and
 * stores it on the target. For clickable views it also installs a debouncing listener that
 * forwards to the matching activity method. unbind clears the same fields after the base class
 * clears its own, so bind must run before any of these fields or handlers are used.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewDirectoryActivity$$ViewBinder<T extends NewDirectoryActivity> extends BaseActivity$$ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails here with the
     * quoted description in the error, instead of leaving a null field for later code to hit.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so inherited fields are in place before the subclass fields
        // are set.
        super.bind(finder, target, source);
        View view;

        // castView checks the found view against the field's type (ListView here); a view of
        // another type raises an error naming the field.
        target.directoryList = finder.castView(
                finder.findRequiredView(source, R.id.directory_list, "field 'directoryList'"),
                R.id.directory_list, "field 'directoryList'");

        view = finder.findRequiredView(source, R.id.read_history_layout, "field 'readHistoryLayout' and method 'onReadHistoryClick'");
        target.readHistoryLayout = view;
        // The listener captures target, so clicks go to the activity instance passed to this bind
        // call; DebouncingOnClickListener drops repeated clicks that arrive before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReadHistoryClick(view);
            }
        });

        target.lastReadTitle = finder.castView(
                finder.findRequiredView(source, R.id.last_read_title, "field 'lastReadTitle'"),
                R.id.last_read_title, "field 'lastReadTitle'");

        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onBottomLayoutClick'");
        target.bottomLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomLayoutClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancel' and method 'onCancelClick'");
        target.cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick(view);
            }
        });

        target.directoryText = finder.castView(
                finder.findRequiredView(source, R.id.directory_text, "field 'directoryText'"),
                R.id.directory_text, "field 'directoryText'");

        target.downloadText = finder.castView(
                finder.findRequiredView(source, R.id.download_text, "field 'downloadText'"),
                R.id.download_text, "field 'downloadText'");

        view = finder.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'onDownloadClick'");
        // The same looked-up view is cast for the typed field and given the click listener, so the
        // field and the handler refer to one object.
        target.downloadButton = finder.castView(view, R.id.download_button, "field 'downloadButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDownloadClick(view);
            }
        });

        target.balance = finder.castView(
                finder.findRequiredView(source, R.id.balance, "field 'balance'"),
                R.id.balance, "field 'balance'");

        target.sumCount = finder.castView(
                finder.findRequiredView(source, R.id.sum_count, "field 'sumCount'"),
                R.id.sum_count, "field 'sumCount'");

        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClick'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginClick(view);
            }
        });

        target.llBalance = finder.castView(
                finder.findRequiredView(source, R.id.ll_balance, "field 'llBalance'"),
                R.id.ll_balance, "field 'llBalance'");

        view = finder.findRequiredView(source, R.id.select_all, "field 'selectAllLayout' and method 'onSelectAllClick'");
        target.selectAllLayout = finder.castView(view, R.id.select_all, "field 'selectAllLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectAllClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.deselect_all, "field 'deselectAllLayout' and method 'onDeselectAllClick'");
        target.deselectAllLayout = finder.castView(view, R.id.deselect_all, "field 'deselectAllLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeselectAllClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.subscribe_and_download, "field 'downloadProgressButton' and method 'onSubScribeAndDownloadClick'");
        target.downloadProgressButton = finder.castView(view, R.id.subscribe_and_download, "field 'downloadProgressButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubScribeAndDownloadClick(view);
            }
        });

        // The charge view gets only a click handler and no field, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.charge, "method 'onChargeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChargeClick(view);
            }
        });
    }

    /**
     * Drops the activity's references to each view set in bind; the click listeners are not
     * removed from the views themselves.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.directoryList = null;
        target.readHistoryLayout = null;
        target.lastReadTitle = null;
        target.bottomLayout = null;
        target.back = null;
        target.cancel = null;
        target.directoryText = null;
        target.downloadText = null;
        target.downloadButton = null;
        target.balance = null;
        target.sumCount = null;
        target.login = null;
        target.llBalance = null;
        target.selectAllLayout = null;
        target.deselectAllLayout = null;
        target.downloadProgressButton = null;
    }
}
