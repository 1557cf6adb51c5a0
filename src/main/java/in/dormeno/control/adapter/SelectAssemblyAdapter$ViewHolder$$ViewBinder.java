/*
 * Binds SelectAssemblyAdapter's row holder: categoryText and checkBox are looked up and cast into
 * the holder's fields. category_layout and go_assembly only receive debouncing click listeners,
 * which call onCategoryClick and onGoAssemblyClick respectively. unbind clears the two fields; the
 * two clickable views were never stored.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SelectAssemblyAdapter$ViewHolder$$ViewBinder<T extends SelectAssemblyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
    target.categoryText = finder.castView(view, R.id.category_text, "field 'categoryText'");
    view = finder.findRequiredView(source, R.id.category_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.category_checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.category_layout, "method 'onCategoryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCategoryClick(p0);
      }
    });
    // This view has its own listener, so its tap goes to onGoAssemblyClick.
    view = finder.findRequiredView(source, R.id.go_assembly, "method 'onGoAssemblyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoAssemblyClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.categoryText = null;
    target.checkBox = null;
  }
}
