/*
 * Shows DormeNoCategory items, each with a checkbox, and allows up to five to be selected.
 * Categories whose isSubmit is false are still bound, but their category_layout is hidden. Tapping
 * a visible row toggles its category in selectedCategories and rebinds every row. There is no
 * listener, so callers read the selection from the public field.
 */
package in.dormeno.control.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.DormeNoCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SelectCategoryAdapter extends RecyclerView.Adapter {

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.category_checkbox)
        CheckBox checkBox;
        @Bind(R.id.category_text)
        TextView categoryText;
        @Bind(R.id.category_layout)
        View categoryLayout;
        DormeNoCategory category;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.category_layout)
        public void onCategoryClick(View view) {
            // Removal is always allowed, but adding stops at five: with five selected, a tap on a
            // sixth changes nothing until one of them is deselected.
            if (selectedCategories.contains(category)) {
                selectedCategories.remove(category);
            } else if (selectedCategories.size() < 5) {
                selectedCategories.add(category);
            }
            notifyDataSetChanged();
        }

    }

    public Set<DormeNoCategory> selectedCategories = new HashSet<>();
    public List<DormeNoCategory> categories = new ArrayList<>();

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        DormeNoCategory category = categories.get(position);
        vh.category = category;
        vh.categoryText.setText(category.getName());
        vh.checkBox.setChecked(selectedCategories.contains(category));
        // GONE hides category_layout, the view that carries the click handler, so a category with
        // isSubmit false cannot be toggled by a tap.
        vh.categoryLayout.setVisibility(category.isSubmit() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_category, parent, false);
        return new ViewHolder(view);
    }
}
