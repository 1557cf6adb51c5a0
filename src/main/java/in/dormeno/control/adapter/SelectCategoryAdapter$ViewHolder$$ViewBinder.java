/*
 * Binds SelectCategoryAdapter's row holder. category_layout is stored as a plain View, needing no
 * cast, and gets a debouncing click listener that calls onCategoryClick. categoryText and checkBox
 * are looked up and cast into their fields. unbind clears all three fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SelectCategoryAdapter$ViewHolder$$ViewBinder<T extends SelectCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'onCategoryClick'");
    target.categoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCategoryClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    view = finder.findRequiredView(source, R.id.category_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.category_checkbox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.categoryLayout = null;
    target.categoryText = null;
    target.checkBox = null;
  }
}
