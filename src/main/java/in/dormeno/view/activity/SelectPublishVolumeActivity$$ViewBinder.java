/*
 * Binds SelectPublishVolumeActivity's views: after the base bind, it stores the volume ListView in
 * the activity. It also wires the back and confirm views to onBackClick and onConfirmClick through
 * debouncing listeners, which drop repeat taps that arrive too soon. unbind clears only
 * volumeList.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectPublishVolumeActivity$$ViewBinder<T extends SelectPublishVolumeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws if volume_list is absent from the layout, and the message names
        // the field.
        target.volumeList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.volume_list, "field 'volumeList'"), R.id.volume_list, "field 'volumeList'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.volumeList = null;
    }
}
