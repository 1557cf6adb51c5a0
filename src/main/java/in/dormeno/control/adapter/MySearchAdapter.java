/*
 * Shows search history entries in a list, with each row holding the keyword and a remove control.
 * The caller sets the public histories list and listener directly, and the adapter reads histories
 * again on every getCount and getView call. Row clicks go through the ViewHolder, which remembers
 * the entry last bound to its row. It passes either that entry's keyword or the whole entry to
 * OnSearchActionListener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.SearchHistory;

import java.util.List;

public final class MySearchAdapter extends BaseAdapter {
    public List<SearchHistory> histories;
    public OnSearchActionListener listener;
    private Context context;

    public MySearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Changes the shared list without calling notifyDataSetChanged, so the caller must refresh the
     * list view.
     */
    public final void removeHistory(SearchHistory searchHistory) {
        if (histories != null) {
            histories.remove(searchHistory);
        }
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows show before histories is assigned.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public final Object getItem(int position) {
        return getHistory(position);
    }

    private SearchHistory getHistory(int position) {
        return histories == null ? null : histories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; recycled rows already carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_search_history, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        SearchHistory history = getHistory(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.keywordText.setText(history.getKeyword());
        // Clicks act on this stored entry, so it must be updated on every bind or a recycled row
        // would report its previous entry.
        viewHolder.history = history;

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.keyword)
        TextView keywordText;

        SearchHistory history;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.keyword_layout)
        void onCategoryClick(View view) {
            if (listener != null) {
                listener.onKeywordSelected(history.getKeyword());
            }
        }

        @OnClick(R.id.remove)
        void onRemoveClick(View view) {
            if (listener != null) {
                listener.onHistoryRemove(history);
            }
        }
    }

    public interface OnSearchActionListener {
        void onHistoryRemove(SearchHistory history);

        void onKeywordSelected(String keyword);
    }
}
