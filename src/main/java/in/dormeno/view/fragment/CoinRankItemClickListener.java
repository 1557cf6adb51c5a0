/*
 * Passes every item click on the coin ranking list straight to
 * BookRankFragment.onCoinRankListClick with the same adapter view, row view, position and row id.
 * Unlike the listeners on the rank layouts, this one does not debounce.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that BookRankFragment$$ViewBinder sets on coin_rank_list; forwards to BookRankFragment.onCoinRankListClick.
 */
final class CoinRankItemClickListener implements AdapterView.OnItemClickListener {
    private final BookRankFragment target;

    CoinRankItemClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onCoinRankListClick(parent, view, position, id);
    }
}
