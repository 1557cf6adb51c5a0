/*
 * Shows every feed item whose type is neither 1 nor 3 as the same default row. The count comes
 * from scanning the shared list. Each row is inflated with a background from the color resource
 * rejected. bindViewHolder sets nothing, so no item data reaches these rows.
 */
package in.dormeno.control.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import in.dormeno.app.R;
import in.dormeno.model.bean.MessageItem;

import java.util.List;

/**
 * <p/>
 * Default feed binder.
 */
public final class DefaultFeedBinder extends DataBinder {

    /**
     * Holds the context and the shared list itself, since this binder extends the library binder
     * directly rather than BaseExploreBinder and has no listener.
     */
    private Context context;
    private List<MessageItem> items;

    /**
     * Rows the feed shows with this binder: every type other than 1 and 3.
     */
    @Override
    public final int getItemCount() {
        // Example: types [1, 2, 3, 5] give 2, the rows not claimed by the book and content
        // binders.
        int count = 0;
        for (MessageItem item : items) {
            if (item.type != 1 && item.type != 3) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_default_feed, parent, false);
        // The color is applied once, when the row is created; bindViewHolder never changes it, so
        // reused rows keep it.
        view.setBackgroundColor(context.getResources().getColor(R.color.rejected));
        return new DefaultFeedHolder(view);
    }

    @Override
    public final void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    public DefaultFeedBinder(UltimateDifferentViewTypeAdapter adapter, List<MessageItem> itemList, Context context) {
        super(adapter);

        this.context = context;
        this.items = itemList;
    }

    final class DefaultFeedHolder extends UltimateRecyclerviewViewHolder {

        DefaultFeedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
