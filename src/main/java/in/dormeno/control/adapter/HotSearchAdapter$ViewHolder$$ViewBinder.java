/*
 * Binds the category text field of the hot search holder and routes clicks on the surrounding
 * category layout to the holder's onCategoryClick.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class HotSearchAdapter$ViewHolder$$ViewBinder<T extends HotSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_category, "field 'categoryButton'");
    target.categoryButton = finder.castView(view, R.id.book_category, "field 'categoryButton'");
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
    // onCategoryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the layout.
    target.categoryButton = null;
  }
}
