/*
 * Connects the activity's layout to its fields and back button, after the base class has done its
 * own binding. bind looks up five views by resource id and stores them in the activity's fields,
 * failing on any id that is missing. It sends taps on the back view to onBackClick through a
 * listener that drops rapid repeat clicks. unbind clears the same five fields after the base class
 * unbinds, so the activity no longer holds its views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class DialogActivity$$ViewBinder<T extends in.dormeno.view.activity.DialogActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleText'"), R.id.title, "field 'titleText'");
        target.dialogListView = finder.castView((View) finder.findRequiredView(source, R.id.dialog_list, "field 'dialogListView'"), R.id.dialog_list, "field 'dialogListView'");
        target.ptrFrame = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'"), R.id.ptr_frame, "field 'ptrFrame'");
        // Kept as a plain View with no cast, because the activity only toggles its visibility.
        target.messageCountLayout = (View) finder.findRequiredView(source, R.id.message_count_layout, "field 'messageCountLayout'");
        target.unreadMessageCount = finder.castView((View) finder.findRequiredView(source, R.id.unread_message_count, "field 'unreadMessageCount'"), R.id.unread_message_count, "field 'unreadMessageCount'");
        View view;
        // The back view is only wired for clicks and is not stored in a field, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onBackClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.titleText = null;
        target.dialogListView = null;
        target.ptrFrame = null;
        target.messageCountLayout = null;
        target.unreadMessageCount = null;
    }
}
