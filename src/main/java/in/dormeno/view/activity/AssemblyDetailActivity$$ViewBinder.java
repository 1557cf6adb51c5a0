/*
 * Wires the assembly detail layout into an AssemblyDetailActivity. bind casts the pager and tab
 * strip into the activity's fields, then puts debounced click listeners on the back and share
 * views that forward to onBackClick and onShareClick. unbind clears the two view fields after the
 * superclass has unbound its own.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class AssemblyDetailActivity$$ViewBinder<T extends AssemblyDetailActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds first so its fields are set before these lookups. findRequiredView
        // throws when the layout lacks an id, and the quoted text names the field or method in
        // that error.
        super.bind(finder, target, source);
        target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
        target.slidingTabs = finder.castView(finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'"), R.id.sliding_tabs, "field 'slidingTabs'");
        View view;
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onShareClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.pager = null;
        target.slidingTabs = null;

    }
}
