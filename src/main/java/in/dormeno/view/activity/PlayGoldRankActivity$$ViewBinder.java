/*
 * Wires PlayGoldRankActivity to its layout. bind runs the parent binder first, then looks up the
 * tab strip and the rank pager by id and stores them on the target. It also puts a click listener
 * on the back view that forwards to onBackClick. unbind clears the two view fields so the activity
 * stops holding them.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayGoldRankActivity$$ViewBinder<T extends in.dormeno.view.activity.PlayGoldRankActivity>
        extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
        target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
        view = finder.findRequiredView(source, R.id.rank_pager, "field 'rankPager'");
        target.rankPager = finder.castView(view, R.id.rank_pager, "field 'rankPager'");
        view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onBackClick only once.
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

        target.slidingTabs = null;
        target.rankPager = null;
    }
}
