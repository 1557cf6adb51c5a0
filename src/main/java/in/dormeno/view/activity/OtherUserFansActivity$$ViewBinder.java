/*
 * Extends the base binding with a debounced click handler on the back button that calls
 * onBackClick; the activity declares no bound fields, so unbind only runs the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class OtherUserFansActivity$$ViewBinder<T extends OtherUserFansActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // ---------- Events ---------- //
        View view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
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

    }
}
