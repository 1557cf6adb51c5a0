/*
 * Fills a list view with prize entries, each row showing a name and a number. The text size of
 * each row depends on how many prizes the list holds. Rows are reused through a ViewHolder kept in
 * the view's tag.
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
import in.dormeno.model.bean.PrizeItem;

public final class VoteRewardAdapter extends BaseListAdapter<PrizeItem> {
    public VoteRewardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_reward, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder vHolder = (ViewHolder) convertView.getTag();
        vHolder.name.setText(items.get(position).getName());
        // Appending an empty string turns the number into text, so setText never treats it as a
        // string resource id.
        vHolder.num.setText(items.get(position).getNum() + "");
        // Fewer prizes get larger text
        if (items.size() <= 1) {
            // Example: one prize gives 22sp text, two or three give 18sp, and four or more give
            // 14sp. Every row gets the same size because it depends on the list size, not on the
            // position.
            vHolder.name.setTextSize(22);
            vHolder.num.setTextSize(22);
        } else if (items.size() <= 3) {
            vHolder.name.setTextSize(18);
            vHolder.num.setTextSize(18);
        } else {
            vHolder.name.setTextSize(14);
            vHolder.num.setTextSize(14);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_num)
        TextView num;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


    }

}
