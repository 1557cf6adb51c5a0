/*
 * Binds SelectFavouriteOperationActivity's views. The three text views editIntroduce, editOrder
 * and cancel are each looked up once, stored in the activity and given a debouncing click listener
 * that calls the matching handler. The mask view gets only a listener and no field. Every lookup
 * requires its id to exist in the layout and throws otherwise. unbind nulls the three fields after
 * the base unbind but leaves the listeners on the views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectFavouriteOperationActivity$$ViewBinder<T extends SelectFavouriteOperationActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // The same View is cast into the field and also given the listener, so each id is looked
        // up only once.
        View view = (View) finder.findRequiredView(source, R.id.edit_introduce, "field 'editIntroduce' and method 'onEditIntroduceClick'");
        target.editIntroduce = (TextView) finder.castView(view, R.id.edit_introduce, "field 'editIntroduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onEditIntroduceClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.edit_order, "field 'editOrder' and method 'onEditOrderClick'");
        target.editOrder = (TextView) finder.castView(view, R.id.edit_order, "field 'editOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onEditOrderClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
        target.cancel = (TextView) finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onMaskClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.editIntroduce = null;
        target.editOrder = null;
        target.cancel = null;
    }
}
