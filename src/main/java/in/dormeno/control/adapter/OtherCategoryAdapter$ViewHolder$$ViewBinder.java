/*
 * Connects an OtherCategoryAdapter row holder to its row. bind sets the cover image, category text
 * and category layout fields. It also routes clicks on the layout to the holder's onCategoryClick.
 * unbind clears the three fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class OtherCategoryAdapter$ViewHolder$$ViewBinder<T extends OtherCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    // The layout is stored without castView because its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onCategoryClick'");
    target.categoryLayout = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession and passes
    // the clicked view on to onCategoryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCategoryClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.coverImage = null;
    target.categoryText = null;
    target.categoryLayout = null;
  }
}
