/*
 * Binds HistoryActivity's tab bar and pager fields and its back and clear click handlers to the
 * layout, after BaseActivity$$ViewBinder has bound the base class's views. Each view is found with
 * findRequiredView, which throws with the quoted field or method name if the id is missing, and is
 * then cast to the field's type. The debounced listeners call onBackClick and onClearClick on the
 * target, and unbind nulls the two fields.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity>
        extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        target.slidingTabs = (TabLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'"),
                R.id.sliding_tabs, "field 'slidingTabs'");
        target.pager = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.history_pager, "field 'pager'"),
                R.id.history_pager, "field 'pager'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'"))
                .setOnClickListener(
                        new DebouncingOnClickListener() {
                            @Override
                            public void doClick(
                                    View p0) {
                                target.onBackClick(p0);
                            }
                        });
        ((View) finder.findRequiredView(source, R.id.clear, "method 'onClearClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // This listener fires on either tab; onClearClick itself decides that only the
                    // first tab gets a clear action.
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClearClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.slidingTabs = null;
        target.pager = null;
    }
}
