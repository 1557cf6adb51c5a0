/*
 * Supplies a list view with one row per string in items, showing each string in the about_text
 * view of the item_about layout. getView reuses a recycled row when it is given one, and keeps the
 * row's ViewHolder in the view's tag, so the text view is looked up once per inflated row rather
 * than on every bind.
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

import in.dormeno.app.R;

import java.util.List;

public final class AboutItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return getAboutText(position);
    }

    private String getAboutText(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The id is the position itself, so row 3 has id 3 whatever string it holds.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_about, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the ViewHolder that was stored in its tag when it was
            // inflated above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String item = getAboutText(position);
        viewHolder.aboutText.setText(item);
        return convertView;
    }

    public static class ViewHolder {
        @Bind(R.id.about_text)
        public TextView aboutText;

        public ViewHolder(final View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
