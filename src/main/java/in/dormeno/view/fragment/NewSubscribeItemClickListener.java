/*
 * Passes every row click on the subscription list straight to
 * NewSubscribeFragment.onSubscribeClick with the same adapter view, row view, position and row id.
 * Unlike that fragment's debounced click listeners, this one does not debounce.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that NewSubscribeFragment$$ViewBinder sets on subscribe_list; forwards to NewSubscribeFragment.onSubscribeClick.
 */
final class NewSubscribeItemClickListener implements AdapterView.OnItemClickListener {
    private final NewSubscribeFragment target;

    NewSubscribeItemClickListener(NewSubscribeFragment$$ViewBinder<?> binder, NewSubscribeFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onSubscribeClick(parent, view, position, id);
    }
}
