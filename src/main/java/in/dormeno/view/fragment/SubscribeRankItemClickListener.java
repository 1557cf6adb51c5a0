/*
 * Passes every item click on the subscribe ranking list straight to
 * BookRankFragment.onSubscribeRankListClick with the same adapter view, row view, position and row
 * id. Unlike the listeners on the rank layouts, this one does not debounce.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that BookRankFragment$$ViewBinder sets on subscribe_rank_list; forwards to BookRankFragment.onSubscribeRankListClick.
 */
final class SubscribeRankItemClickListener implements AdapterView.OnItemClickListener {
    private final BookRankFragment target;

    SubscribeRankItemClickListener(BookRankFragment$$ViewBinder<?> binder, BookRankFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onSubscribeRankListClick(parent, view, position, id);
    }
}
