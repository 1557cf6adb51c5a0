/*
 * Forwards a click on the coin rank entry to BookRankFragment.onGoCoinRankClick on the fragment
 * stored at construction. The DebouncingOnClickListener base calls doClick and drops rapid repeat
 * clicks.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that BookRankFragment$$ViewBinder sets on go_coin_rank_layout; forwards to BookRankFragment.onGoCoinRankClick.
 */
final class GoCoinRankClickListener extends DebouncingOnClickListener {
    private final BookRankFragment target;

    GoCoinRankClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onGoCoinRankClick(view);
    }
}
