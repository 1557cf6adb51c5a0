/*
 * Backs an AdapterView with a replaceable List. Count and item lookups read the current list and
 * treat a null list as empty; setItems swaps the reference, while clearItems empties the list in
 * place.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    protected List<T> items;

    public final List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public final void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when items before it are added
        // or removed.
        return position;
    }
}
