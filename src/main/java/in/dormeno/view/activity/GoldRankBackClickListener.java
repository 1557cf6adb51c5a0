/*
 * Routes the debounced back-view click from GoldRankActivity's binder to
 * GoldRankActivity.onBackClick, passing the clicked view through.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that GoldRankActivity$$ViewBinder sets on back; forwards to GoldRankActivity.onBackClick.
 */
final class GoldRankBackClickListener extends DebouncingOnClickListener {
    private final GoldRankActivity target;

    /**
     * The binder argument is not stored; only the target is kept.
     */
    GoldRankBackClickListener(GoldRankActivity$$ViewBinder<?> binder, GoldRankActivity target) {
        this.target = target;
    }

    /**
     * DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
     */
    @Override
    public void doClick(View view) {
        target.onBackClick(view);
    }
}
