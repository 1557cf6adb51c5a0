/*
 * Binds PossessionActivity's pager and tab strip by id into their fields once the base binder has
 * run. It then gives the back view and the buy view debounced click listeners that call
 * onBackClick and onBuyClick. unbind nulls only the two view fields, because the click targets are
 * never stored on the activity.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PossessionActivity$$ViewBinder<T extends in.dormeno.view.activity.PossessionActivity>
        extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        // castView casts to the field's declared type, which is FixedViewPager here.
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onBackClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onBuyClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.pager = null;
        target.slidingTabs = null;
    }
}
