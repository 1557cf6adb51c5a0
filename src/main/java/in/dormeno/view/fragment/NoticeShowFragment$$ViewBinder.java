/*
 * Binds a NoticeShowFragment's background layout to llbg with a click handler and wires the OK
 * button to onOkClick. Both use debounced listeners, and unbind clears only llbg, leaving the
 * listeners on the views.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class NoticeShowFragment$$ViewBinder<T extends NoticeShowFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // One lookup of ll_bg serves both the field and the click target, so the description names
        // both.
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'llbg' and method 'onBgClick'");
        target.llbg = finder.castView(view, R.id.ll_bg, "field 'llbg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onBgClick(v);
            }
        });
        // bt_ok must be in the layout for binding to succeed, even though no field holds it.
        view = finder.findRequiredView(source, R.id.bt_ok, "method 'onOkClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onOkClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.llbg = null;
    }
}
