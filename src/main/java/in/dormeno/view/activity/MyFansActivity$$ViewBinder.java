/*
 * Binds MyFansActivity's back view: after the base binder runs, it finds the required back view
 * and forwards debounced clicks to onBackClick. No field holds the view, so unbind only delegates
 * to the base.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> extends BaseActivity$$ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    public void unbind(T target) {
        super.unbind(target);
    }
}
