/*
 * Wires SelectSubscribeActivity's views and click handlers. bind stores the subscribe checkbox and
 * favourites list in the activity's fields, then attaches debounced listeners that forward clicks
 * on the subscribe row, create and cancel views to the matching activity methods; unbind clears
 * the two fields. Both call the base binder first, so inherited views are handled in the same
 * pass.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectSubscribeActivity$$ViewBinder<T extends SelectSubscribeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base views are bound before this class's own. If a required view is missing,
        // findRequiredView fails with the quoted field or method text in its message.
        super.bind(finder, target, source);
        target.mySubscribeCheckbox = finder.castView((android.view.View) finder.findRequiredView(source, R.id.my_subscribe_checkbox, "field 'mySubscribeCheckbox'"), R.id.my_subscribe_checkbox, "field 'mySubscribeCheckbox'");
        target.selectMyFavouritesList = finder.castView((android.view.View) finder.findRequiredView(source, R.id.select_my_favourites_list, "field 'selectMyFavouritesList'"), R.id.select_my_favourites_list, "field 'selectMyFavouritesList'");
        ((android.view.View) finder.findRequiredView(source, R.id.my_subscribe_layout, "method 'onSubscribeClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onSubscribeClick(v);
            }
        });
        ((android.view.View) finder.findRequiredView(source, R.id.create, "method 'onCreateClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCreateClick(v);
            }
        });
        ((android.view.View) finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCancelClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the two stored fields need clearing, since the three clickable views were never
        // kept on the activity.
        target.mySubscribeCheckbox = null;
        target.selectMyFavouritesList = null;
    }
}
