/*
 * Feeds a list of DormeNoCategory items to a list widget, showing each name in a CheckedTextView
 * row. Rows are inflated once and reused through a ViewHolder kept in the view's tag, and getView
 * records the shown category on that holder. Callers fill the shared categories list through
 * clearCategories, addCategories or addParsedCategories, which converts Category objects first.
 * None of these calls notifyDataSetChanged, so the caller must do that for the widget to redraw.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;
import java.util.List;

public final class EditableCategoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and replaceable from outside; getCount and getCategory tolerate a null list, but
     * clearCategories and the add methods do not.
     */
    public List<DormeNoCategory> categories;

    public EditableCategoryAdapter(Context context) {
        this.context = context;
        this.categories = new UniqueList<>();
    }

    @Override public final int getCount() {
        return categories == null ? 0 : categories.size();
    }
    private DormeNoCategory getCategory(int position) {
        return categories == null ? null : categories.get(position);
    }
    @Override public final Object getItem(int position) {
        return getCategory(position);
    }
    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    @Override public final long getItemId(int position) { return 0; }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editable_category, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // getCategory returns null only when the list is null, and getCount is then 0, so no row
        // is requested in that case.
        DormeNoCategory category = getCategory(position);
        final ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.checkedCategory.setText(category.getName());
        holder.category = category;
        return convertView;
    }

    public final void clearCategories() {
        this.categories.clear();
    }
    public final void addCategories(Collection<DormeNoCategory> categories) {
        this.categories.addAll(categories);
    }
    public final void addParsedCategories(Collection<Category> categories) {
        // Null or empty input does nothing; each Category is converted with
        // DormeNoCategory.parseFrom before it is added.
        if (categories == null || categories.size() <= 0) { return; }
        for (Category category : categories)
            this.categories.add(DormeNoCategory.parseFrom(category));
    }

    /**
     * Holds the row's CheckedTextView and the category last bound to it, so a reused row carries
     * its current item.
     */
    class ViewHolder {
        @Bind(R.id.book_category) CheckedTextView checkedCategory;

        DormeNoCategory category;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
