/*
 * Attaches PlayLatestUpdateActivity's back view to onBackClick through a debounced click listener,
 * after the BasePlayGridActivity binder has bound the inherited fields. unbind only delegates to
 * the parent, since this class binds no fields of its own.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayLatestUpdateActivity$$ViewBinder<T extends in.dormeno.view.activity.PlayLatestUpdateActivity>
        extends in.dormeno.view.activity.BasePlayGridActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onBackClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

    }
}
