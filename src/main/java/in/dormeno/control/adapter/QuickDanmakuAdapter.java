/*
 * Lists preset danmaku strings, one text row each. Row views are reused through the holder kept in
 * each view's tag.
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

public final class QuickDanmakuAdapter extends BaseListAdapter<String> {

    public QuickDanmakuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_quick_danmaku, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        String text = getItem(position);

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The holder keeps the raw string it shows, so code holding the row view can read the text
        // back from the tag instead of from the TextView.
        holder.text = text;
        holder.danmakuTextView.setText(text);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.danmaku)
        TextView danmakuTextView;

        /**
         * Updated on every getView, so it always matches the string the row currently displays.
         */
        String text;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
