/*
 * Fills ranked rows for a list of PlayWrapper items. Each row shows the game title, its formatted
 * belief count and a place badge. getView reuses a recycled row's holder and styles the badge by
 * position. The first three places get their own oval drawables and later places share a common
 * style. When showRecommend is set, the last row shows a recommend badge; the last row also hides
 * its divider.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.PlayWrapper;

public final class PlayBeliefAdapter extends BaseListAdapter<PlayWrapper> {
    /**
     * When true, the last row shows the recommend label instead of a rank number. The caller sets
     * this flag and must refresh the list after changing it.
     */
    public boolean showRecommend;

    public PlayBeliefAdapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_belief, parent, false);

            convertView.setTag(new ViewHolder(convertView));
        }

        PlayWrapper item = getItem(position);

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Records the item the row now shows. It is overwritten on every bind because rows are
        // reused.
        viewHolder.item = item;

        viewHolder.titleText.setText(item.game.getTitle());
        viewHolder.beliefText.setText(context.getString(R.string.fragment_belief_count, DisplayFormatter.formatLargeNumber(item.game.getBelief())));

        // The recommend branch takes priority over ranking. With showRecommend set and 5 items,
        // position 4 shows the recommend label while positions 0 to 3 show 1 to 4.
        if(showRecommend && position == getCount() - 1){
            viewHolder.placeText.setText(R.string.fragment_belief_recommend);
            viewHolder.placeText.setBackgroundResource(R.drawable.shape_recommend_oval);
            viewHolder.placeText.setTextColor(context.getResources().getColor(R.color.FF7687));
        }else {
            // Ranks are 1-based, so position 0 shows 1. Every branch sets the text, background and
            // text color, so a recycled row carries none of its old badge style.
            viewHolder.placeText.setText(String.valueOf(position + 1));
            switch (position) {
                case 0:
                case 1:
                case 2:
                    switch (position){
                        case 0:
                            viewHolder.placeText.setBackgroundResource(R.drawable.shape_first_oval);
                            break;
                        case 1:
                            viewHolder.placeText.setBackgroundResource(R.drawable.shape_second_oval);

                            break;
                        case 2:
                            viewHolder.placeText.setBackgroundResource(R.drawable.shape_third_oval);

                            break;
                    }

                    viewHolder.placeText.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                default:
                    viewHolder.placeText.setTextColor(context.getResources().getColor(R.color.c3));
                    viewHolder.placeText.setBackgroundResource(R.drawable.shape_common_oval);
                    break;
            }
        }

        // Only the last row hides its divider. With 5 items, position 4 is GONE and positions 0 to
        // 3 are VISIBLE.
        viewHolder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the four views bound by ButterKnife, plus the item last shown in the row.
     */
    class ViewHolder{
        @Bind(R.id.place)
        TextView placeText;

        @Bind(R.id.title)
        TextView titleText;

        @Bind(R.id.belief_text)
        TextView beliefText;

        @Bind(R.id.divider)
        View divider;

        PlayWrapper item;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
