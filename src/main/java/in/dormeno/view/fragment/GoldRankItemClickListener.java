/*
 * Passes every item click on the gold ranking list straight to
 * BookRankFragment.onGoldRankListClick with the same adapter view, row view, position and row id.
 * Unlike the listeners on the rank layouts, this one does not debounce.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that BookRankFragment$$ViewBinder sets on gold_rank_list; forwards to BookRankFragment.onGoldRankListClick.
 */
final class GoldRankItemClickListener implements AdapterView.OnItemClickListener {
    private final BookRankFragment target;

    GoldRankItemClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onGoldRankListClick(parent, view, position, id);
    }
}
