/*
 * Binds a category row's views to its holder: the label view is looked up and stored in the
 * holder's field, and clicks on the row layout reach the holder's click handler through a
 * debouncing listener. Unbinding clears only the stored label.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookCategoryAdapter$CategoryViewHolder$$ViewBinder<T extends BookCategoryAdapter.CategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_category, "field 'categoryButton'");
    target.categoryButton = finder.castView(view, R.id.book_category, "field 'categoryButton'");
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCategoryClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.categoryButton = null;
  }
}
