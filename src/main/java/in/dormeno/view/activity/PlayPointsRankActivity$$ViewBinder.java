/*
 * Connects PlayPointsRankActivity to its layout. After the base binder runs, bind finds the
 * recycler view by id and casts it into the recyclerView field, then attaches a debounced listener
 * on the back view that calls onBackClick. unbind nulls recyclerView; the back listener stays
 * attached to its view.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayPointsRankActivity$$ViewBinder<T extends in.dormeno.view.activity.PlayPointsRankActivity>
        extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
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
    }
}
