/*
 * Shows categories as rows in a RecyclerView and reports taps. Each holder keeps the Category last
 * bound to it, and a click on its row passes that category to the adapter's listener.
 */
package in.dormeno.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Category;

import java.util.List;

public final class BookCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Read at click time, so it can be set after rows are bound; while null, clicks do nothing.
     */
    public OnCategorySelectedListener listener;

    public List<Category> categories;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_book_category, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder categoryViewHolder, int i) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) categoryViewHolder;

        Category category = categories.get(i);
        viewHolder.categoryButton.setText(category.getName());
        // Holders are reused across positions, so this is refreshed on every bind to keep clicks
        // reporting the row's current category.
        viewHolder.category = category;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before categories are
        // assigned.
        return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.book_category)
        TextView categoryButton;

        Category category;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.category_layout)
        void onCategoryClick(View v) {
            if (listener != null) {
                listener.onCategorySelected(category);
            }
        }

    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(Category category);
    }

}
