/*
 * Binds PlayTipRankActivity's views after the base binder has run. The recycler view and the count
 * text are found by id and cast into their fields. The sign-in layout is stored as a plain View
 * and also gets a debounced listener that calls onSignInClick. The back view gets a similar
 * listener for onBackClick. unbind clears the three fields and leaves the listeners in place.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayTipRankActivity$$ViewBinder<T extends in.dormeno.view.activity.PlayTipRankActivity>
        extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onSignInClick'");
        // No cast is needed because signInLayout is declared as View. The same lookup serves both
        // as a field and as a click target.
        target.signInLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onSignInClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.charge_count, "field 'chargeCountText'");
        target.chargeCountText = finder.castView(view, R.id.charge_count, "field 'chargeCountText'");
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.onBackClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.recyclerView = null;
        target.signInLayout = null;
        target.chargeCountText = null;
    }
}
