/*
 * Wires a CategoryViewHolder to its inflated row. bind looks up the cover image and caption views
 * by id, casts them into the holder's fields, and sends clicks on the category_layout view to the
 * holder's onCategoryClick through a debouncing listener. unbind nulls only the two view fields,
 * so the click listener stays on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class CategoryAdapter$CategoryViewHolder$$ViewBinder<T extends CategoryAdapter.CategoryViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a row layout without cover_image breaks binding instead of leaving the field
        // null.
        target.coverImage =
            (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'"),
                R.id.cover_image, "field 'coverImage'");
        target.categoryText =
            (TextView) finder.castView((View) finder.findRequiredView(source, R.id.category_text, "field 'categoryText'"),
                R.id.category_text, "field 'categoryText'");
        ((View) finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryClick'")).setOnClickListener(new DebouncingOnClickListener() {

            // The debouncing base class filters rapid repeat taps before doClick runs, so the
            // holder sees at most one click per burst.
            @Override
            public final void doClick(final View view) {
                target.onCategoryClick(view);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        target.coverImage = null;
        target.categoryText = null;
    }
}
