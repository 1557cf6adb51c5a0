/*
 * Shared base for the explore feed's binders. Each subclass is built with the adapter, the one
 * list of feed items and a context, and reads them through the protected fields. The list is held
 * by reference, so every binder built on it sees the same items. The listener starts null and is
 * set later, so subclass holders check it before each call.
 */
package in.dormeno.control.binder;

import android.content.Context;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import in.dormeno.control.adapter.ExploreAdapter.ExploreListener;
import in.dormeno.model.bean.MessageItem;

import java.util.List;

/**
 * <p/>
 * Base explore binder class
 */
public abstract class BaseExploreBinder extends DataBinder {

    // Listener for handle explore item.
    protected ExploreListener listener;

    // Provide context for other components
    protected Context context;

    // Raw explore data.
    protected List<MessageItem> items;

    public BaseExploreBinder(UltimateDifferentViewTypeAdapter adapter, List<MessageItem> itemList, Context context) {
        super(adapter);

        this.context = context;
        this.items = itemList;
    }

    /**
     * Holders read the listener field when a click happens, not when they are bound, so setting it
     * after rows exist still takes effect.
     */
    public final void setListener(ExploreListener listener) {
        this.listener = listener;
    }

    /**
     * Common holder type for explore rows; it adds nothing to the library holder.
     */
    public static class BaseExploreHolder extends UltimateRecyclerviewViewHolder {

        public BaseExploreHolder(View itemView) {
            super(itemView);
        }
    }
}
