/*
 * Forwards a click on the subscribe rank entry to BookRankFragment.onGoSubscribeRankClick on the
 * fragment stored at construction. The DebouncingOnClickListener base calls doClick and drops
 * rapid repeat clicks.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that BookRankFragment$$ViewBinder sets on go_subscribe_rank_layout; forwards to BookRankFragment.onGoSubscribeRankClick.
 */
final class GoSubscribeRankClickListener extends DebouncingOnClickListener {
    private final BookRankFragment target;

    GoSubscribeRankClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onGoSubscribeRankClick(view);
    }
}
