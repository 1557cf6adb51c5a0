/*
 * Binds SelectVolumeChaptersActivity's delete, edit, cancel and whisper text views into its
 * fields, and sends their clicks, plus clicks on the mask view, to the matching handler methods
 * through debounced listeners. Each of the four views is looked up once and used for both its
 * field and its listener; the mask only gets a listener. unbind clears the four fields after the
 * base binder has run.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class SelectVolumeChaptersActivity$$ViewBinder<T extends SelectVolumeChaptersActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // One local View is reused for each lookup. A missing view fails with a message naming
        // both its field and its method.
        View view;
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onDeleteClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
        target.edit = finder.castView(view, R.id.edit, "field 'edit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onEditClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClick'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onCancelClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.whisper, "field 'whisper' and method 'onWhisperClick'");
        target.whisper = finder.castView(view, R.id.whisper, "field 'whisper'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onWhisperClick(v);
            }
        });
        ((android.view.View) finder.findRequiredView(source, R.id.mask, "method 'onMaskClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onMaskClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.delete = null;
        target.edit = null;
        target.cancel = null;
        target.whisper = null;
    }
}
