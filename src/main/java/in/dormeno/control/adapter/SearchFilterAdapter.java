/*
 * Lists filter tags as checkable text rows, checking only the row at selectedIndex. getView reuses
 * recycled row views by keeping their holder in the view tag. Each holder records its current
 * position, so a tap reports that position to the listener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;

public final class SearchFilterAdapter extends BaseListAdapter<String> {

    class ViewHolder {
        @Bind(R.id.filter_tag)
        CheckedTextView filterTag;

        int position;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.filter_tag)
        public void onTagClick(View view) {
            if (listener != null) {
                listener.onTagSelected(position);
            }
        }
    }

    public interface OnTagClickListener {
        void onTagSelected(int position);
    }

    /**
     * Starts at 0, so the first tag is checked. A tap does not change it, so the caller must set
     * it and redraw the list to move the check.
     */
    public int selectedIndex = 0;
    public OnTagClickListener listener;

    public SearchFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_filter, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.filterTag.setChecked(position == selectedIndex);
        holder.filterTag.setText(getItem(position));
        holder.position = position;
        return convertView;
    }
}
