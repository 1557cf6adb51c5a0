/*
 * Fills a plain list view with StatPair entries, one text row per entry showing its name. getView
 * inflates a row only when no recycled view is offered, keeps a ViewHolder in the view's tag, and
 * rebinds that holder on every call.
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
import in.dormeno.model.bean.StatPair;

public final class UrlSpannableAdapter extends BaseListAdapter<StatPair> {
    public UrlSpannableAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_url_spannable, parent, false);
            // Storing the holder as the tag lets recycled rows skip repeated view lookups.
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        StatPair statPair = getItem(position);
        viewHolder.urlText.setText(statPair.name);
        viewHolder.item = statPair;
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.url)
        TextView urlText;
        StatPair item;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
