/*
 * Shows a list of Pagination entries as one TextView row each, filled with the entry's title. Rows
 * are reused through a ViewHolder stored as the view's tag, and each holder also keeps the entry
 * it currently shows.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.Pagination;

// 可 @ 条目的列表适配器
public final class AtSpannableAdapter extends BaseListAdapter<Pagination> {
    public AtSpannableAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so inflating and binding
        // happen only for a new row.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_at_spannable, parent, false);
            view.setTag(new ViewHolder(view));
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        Pagination item = getItem(position);
        holder.spannableText.setText(item.title);
        // Kept on the holder so it always matches the entry at this row's current position, even
        // after the row is reused.
        holder.item = item;

        return view;
    }

    // 每一行列表
    class ViewHolder {

        Pagination item;

        @Bind(R.id.spannable)
        TextView spannableText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
