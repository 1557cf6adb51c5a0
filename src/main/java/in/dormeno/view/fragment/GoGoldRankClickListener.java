/*
 * Forwards a click on the gold rank entry to BookRankFragment.onGoGoldRankClick on the fragment
 * stored at construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat
 * clicks.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that BookRankFragment$$ViewBinder sets on go_gold_rank_layout; forwards to BookRankFragment.onGoGoldRankClick.
 */
final class GoGoldRankClickListener extends DebouncingOnClickListener {
    private final BookRankFragment target;

    GoGoldRankClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onGoGoldRankClick(view);
    }
}
