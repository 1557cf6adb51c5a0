/*
 * Lists CountInfo entries and shows each entry's name in one text view per row. Items come from
 * BaseListAdapter through getItem. getView inflates a row on first use, keeps a ViewHolder in the
 * row's tag, and rebinds the text on every call.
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
import in.dormeno.model.bean.CountInfo;

public final class NameSpannableAdapter extends BaseListAdapter<CountInfo> {
    public NameSpannableAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name_spannable, parent, false);
            // The tag carries the holder so that recycled rows skip the view lookup.
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        CountInfo info = getItem(position);
        viewHolder.spannableText.setText(info.name);
        viewHolder.item = info;
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.spannable)
        TextView spannableText;

        CountInfo item;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
