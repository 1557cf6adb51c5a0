/*
 * Shows hot search categories as tappable labels and reports the tapped category to a listener.
 * The caller assigns the public category list and listener directly. Each row's holder remembers
 * the Category it was last bound to, so its click handler reports the row's current category even
 * after the view is reused.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Category;

import java.util.List;

/**
 * 热门搜索标签adapter
 */
public final class HotSearchAdapter extends BaseAdapter {

    private Context context;

    public List<Category> categories;

    public BookCategoryAdapter.OnCategorySelectedListener listener;

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows show before categories is assigned.
        return categories == null ? 0 : categories.size();
    }

    private Category getCategory(int position) {
        return categories == null ? null : categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_book_category, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The category is stored on every bind, not only when the row is created, because reused
        // rows move between positions.
        viewHolder.categoryButton.setText(getCategory(position).getName());
        viewHolder.category = getCategory(position);
        return view;
    }

    /**
     * Non-static so the click handler can read the adapter's current listener.
     */
    class ViewHolder {
        @Bind(R.id.book_category)
        TextView categoryButton;

        Category category;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.category_layout)
        void onCategoryClick(View v) {
            // With no listener set, clicks do nothing.
            if (listener != null) {
                listener.onCategorySelected(category);
            }
        }
    }
}
