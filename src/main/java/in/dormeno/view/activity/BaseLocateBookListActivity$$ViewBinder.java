/*
 * Wires the layout views of a BaseLocateBookListActivity into its fields. bind looks up each
 * required view by id from source, casts it to the field's type and stores it, then attaches a
 * click listener to the back view. unbind clears the same three fields. In both methods the
 * superclass binder runs first, so the base activity's own views are handled as well.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BaseLocateBookListActivity$$ViewBinder<T extends BaseLocateBookListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
        target.title = finder.castView(view, R.id.title_text, "field 'title'");
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.book_list_pager, "field 'locatePager'");
        target.locatePager = finder.castView(view, R.id.book_list_pager, "field 'locatePager'");
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new LocateBackClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.title = null;
        target.tabLayout = null;
        target.locatePager = null;
    }
}
