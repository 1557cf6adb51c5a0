/*
 * Drives a feed of MessageItem entries in an UltimateRecyclerView, where each item's numeric type
 * picks the binder that draws it. The constructor creates one item list and hands that same list
 * to the book, content and fallback binders, so addItems and clearItems change what every binder
 * sees. getEnumFromPosition maps an item to an ExploreType, and the ordinal of that type serves as
 * the view type. getEnumFromOrdinal maps a view type back to the enum, and onBindViewHolder
 * fetches the binder for that view type and lets it bind the position.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.control.binder.BookBinder;
import in.dormeno.control.binder.ContentBinder;
import in.dormeno.control.binder.DefaultFeedBinder;
import in.dormeno.model.bean.MessageItem;
import in.dormeno.model.bean.User;

import java.util.ArrayList;
import java.util.List;

public final class ExploreAdapter extends UltimateDifferentViewTypeAdapter {

    /**
     * Shared by reference with all three binders. It must only be mutated, never reassigned, or
     * the binders would keep reading the old list.
     */
    private List<MessageItem> items;
    public ContentBinder contentBinder;
    public BookBinder bookBinder;
    private Context context;

    public ExploreAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        bookBinder = new BookBinder(this, items, context);
        contentBinder = new ContentBinder(this, items, context);
        putBinder(ExploreType.BOOK, bookBinder);
        putBinder(ExploreType.CONTENT, contentBinder);
        // Any item whose type is neither 1 nor 3 goes to this binder, so unrecognised feed entries
        // still get a row.
        putBinder(ExploreType.UNKNOWN, new DefaultFeedBinder(this, items, context));
    }

    @Override
    public final Enum getEnumFromPosition(int position) {
        // Type 1 is drawn by the book binder and type 3 by the content binder. For example, an
        // item with type 2 gets ExploreType.UNKNOWN and the default feed binder.
        switch (items.get(position).type) {
            case 1:
                return ExploreType.BOOK;
            case 3:
                return ExploreType.CONTENT;
            default:
                return ExploreType.UNKNOWN;
        }
    }

    @Override
    public final Enum getEnumFromOrdinal(int viewType) {
        // Inverts the ordinal-based view type: BOOK is 0, CONTENT is 1 and UNKNOWN is 2, in
        // declaration order. Reordering the enum therefore changes every view type.
        return ExploreType.values()[viewType];
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_feed, parent, false);
        return new DefaultFeedHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View customHeadView) {
        return new UltimateRecyclerviewViewHolder(customHeadView);
    }

    @Override
    public final int getAdapterItemCount() {
        // Reports zero items to the base class's own count. The real row count comes from the
        // getItemCount override below.
        return 0;
    }

    /**
     * The feed has no sticky section headers, so no position has one.
     */
    @Override
    public final long generateHeaderId(int position) {
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is ever created, which fits with generateHeaderId returning -1 for
        // every position.
        return null;
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final int getItemCount() {
        // Reads the shared list directly, so the count reflects addItems and clearItems as soon as
        // they return.
        return items == null ? 0 : items.size();
    }

    public final void addItems(List<MessageItem> items) {
        // Locks on the list itself so that concurrent add and clear calls don't interleave.
        // Neither method notifies the adapter, so the caller has to do that after a change.
        synchronized (this.items) {
            this.items.addAll(items);
        }
    }

    public final void clearItems() {
        synchronized (this.items) {
            this.items.clear();
        }
    }

    @Override
    public final void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        // The view type was chosen from this item's type, so the binder fetched here is the one
        // that matches the item at this position.
        getDataBinder(viewHolder.getItemViewType()).bindViewHolder(viewHolder, position);
    }

    /**
     * The ordinals of these values are the view types, so their order matters; see
     * getEnumFromOrdinal.
     */
    private enum ExploreType {
        BOOK, CONTENT, UNKNOWN
    }

    /**
     * Callbacks a host can implement to handle a tapped user or a tapped piece of text in a feed
     * row.
     */
    public interface ExploreListener {

        void onUserSelected(User user);

        void onTextSelected(String at);
    }

    public static final class DefaultFeedHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Hides the itemView field inherited from RecyclerView.ViewHolder and holds the same view.
         */
        public View itemView;

        public DefaultFeedHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

    }
}
