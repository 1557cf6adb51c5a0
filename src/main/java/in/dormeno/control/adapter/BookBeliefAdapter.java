/*
 * Draws a ranking of books by belief, one row per BookHolder, with a rank badge, the title and a
 * formatted belief count. The badge style depends on position: each of the first three places gets
 * its own shape and every later place a shared one. When showRecommend is set, the last row gets a
 * recommend badge instead of a number.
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
import in.dormeno.model.bean.BookHolder;

/**
 * 书的信仰排行榜适配器
 */
public final class BookBeliefAdapter extends BaseListAdapter<BookHolder> {

    /**
     * When true, the last row is labelled as a recommendation, so a list of n rows shows numbered
     * places 1 to n-1 only.
     */
    public boolean showRecommend;// 是否展示推荐

    public BookBeliefAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_belief, parent, false);
            view.setTag(new ViewHolder(view));
        }

        BookHolder item = getItem(position);
        // Every view of the holder is set again below, including the divider, which only the last
        // of getCount rows hides: with 5 rows, only position 4 hides it.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.item = item;
        holder.titleText.setText(item.book.getTitle());
        holder.beliefText.setText(context.getString(R.string.fragment_belief_count,
                DisplayFormatter.formatLargeNumber(item.book.getBelief())));

        // 是否显示推荐
        if (showRecommend && position == getCount() - 1) {
            // Text, background and colour are set in both branches, because a reused row may come
            // from the other branch.
            holder.placeText.setText(R.string.fragment_belief_recommend);
            holder.placeText.setBackgroundResource(R.drawable.shape_recommend_oval);
            holder.placeText.setTextColor(context.getResources().getColor(R.color.FF7687));
        } else {
            // 设置排名
            holder.placeText.setText(String.valueOf(position + 1));
            // Places are one above the zero-based position: position 0 shows 1 and position 9
            // shows 10.
            switch (position) {
                case 0:
                    holder.placeText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.placeText.setBackgroundResource(R.drawable.shape_first_oval);
                    break;
                case 1:
                    holder.placeText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.placeText.setBackgroundResource(R.drawable.shape_second_oval);
                    break;
                case 2:
                    holder.placeText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.placeText.setBackgroundResource(R.drawable.shape_third_oval);
                    break;
                // From the fourth row on, every place uses the common shape and the c3 text
                // colour.
                default:
                    holder.placeText.setTextColor(context.getResources().getColor(R.color.c3));
                    holder.placeText.setBackgroundResource(R.drawable.shape_common_oval);
                    break;
            }
        }

        // 最后一行不显示分割线
        holder.divider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);

        return view;
    }

    class ViewHolder {

        BookHolder item;

        @Bind(R.id.place)
        TextView placeText;
        @Bind(R.id.title)
        TextView titleText;
        @Bind(R.id.belief_text)
        TextView beliefText;
        @Bind(R.id.divider)
        View divider;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
