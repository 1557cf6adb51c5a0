/*
 * Binds the filter book list screen's title, side drawer, sort and preference controls, filter
 * text and preference layout into the activity. It forwards debounced clicks on five views to
 * their handlers. unbind nulls every view field it set, eight in all, after the superclass has
 * unbound its own.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BaseFilterBookListActivity$$ViewBinder<T extends BaseFilterBookListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.title = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'");
        target.sortRadioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_sort, "field 'sortRadioGroup'"), R.id.radio_sort, "field 'sortRadioGroup'");
        target.radioSortByTime = finder.castView(finder.findRequiredView(source, R.id.radio_sort_update_time, "field 'radioSortByTime'"), R.id.radio_sort_update_time, "field 'radioSortByTime'");
        target.radioSortByViews = finder.castView(finder.findRequiredView(source, R.id.radio_sort_views, "field 'radioSortByViews'"), R.id.radio_sort_views, "field 'radioSortByViews'");
        target.preferRadioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_prefer, "field 'preferRadioGroup'"), R.id.radio_prefer, "field 'preferRadioGroup'");
        View view;
        // filter_text is both a field and a click target, so one lookup serves both, and the error
        // text names both.
        view = finder.findRequiredView(source, R.id.filter_text, "field 'filterText' and method 'onFilterClick'");
        target.filterText = finder.castView(view, R.id.filter_text, "field 'filterText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onFilterClick(v);
            }
        });
        // Taken as a plain View without a cast, so any view type at that id is accepted.
        target.preferFilterLayout = finder.findRequiredView(source, R.id.prefer_filter_layout, "field 'preferFilterLayout'");
        // The listener makes the drawer panel clickable even though its handler does nothing, so
        // taps on the panel are taken there and do not reach views behind it.
        view = finder.findRequiredView(source, R.id.right_drawer, "method 'onDrawerClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDrawerClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields are cleared; the click listeners stay on the views.
        target.title = null;
        target.drawerLayout = null;
        target.sortRadioGroup = null;
        target.radioSortByTime = null;
        target.radioSortByViews = null;
        target.preferRadioGroup = null;
        target.filterText = null;
        target.preferFilterLayout = null;

    }
}
