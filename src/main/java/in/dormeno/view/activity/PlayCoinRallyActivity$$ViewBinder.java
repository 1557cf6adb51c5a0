/*
 * Binds only the back button of the coin rally screen, on top of what the base grid binder binds;
 * the base runs first in both bind and unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

@SuppressWarnings("unchecked")
public class PlayCoinRallyActivity$$ViewBinder<T extends PlayCoinRallyActivity> extends BasePlayGridActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The back view must exist in the layout, and taps on it reach onBackClick debounced.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

    }

}
