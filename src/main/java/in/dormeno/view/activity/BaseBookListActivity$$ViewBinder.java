/*
 * Binds the title text of a BaseBookListActivity and sends debounced clicks on the back view to
 * onBackClick. unbind clears only the title, because the click binding keeps no field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BaseBookListActivity$$ViewBinder<T extends BaseBookListActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws when an id is missing, so every layout used by a subclass must
        // contain title_text and back.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
        View view;
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.title = null;
    }
}
