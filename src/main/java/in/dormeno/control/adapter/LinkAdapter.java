/*
 * Lists StatPair entries as rows of text showing each pair's name. Rows are reused through a
 * ViewHolder kept as the view's tag.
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

public final class LinkAdapter extends BaseListAdapter<StatPair> {

    public LinkAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and bound; reused rows already carry their holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_link, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        StatPair link = getItem(position);
        holder.linkText.setText(link.name);
        // The holder keeps the pair so the row's current entry can be reached through its tag.
        holder.link = link;
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.link)
        TextView linkText;

        StatPair link;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
