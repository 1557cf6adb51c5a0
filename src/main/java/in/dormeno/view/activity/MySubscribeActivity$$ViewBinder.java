/*
 * Connects MySubscribeActivity to its layout: bind stores the count view in countText and routes
 * back-button clicks to onBackClick, and unbind clears the field again, each after running the
 * base binder.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MySubscribeActivity$$ViewBinder<T extends MySubscribeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.count, "field 'countText'");
        target.countText = finder.castView(view, R.id.count, "field 'countText'");
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // The debouncing listener ignores taps that arrive in quick succession, so a burst of
        // clicks calls onBackClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.countText = null;
    }
}
