/*
 * Binds an EditableCategoryAdapter.ViewHolder to its row: bind looks up the required book_category
 * view in source, casts it to the field's type and stores it in checkedCategory.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class EditableCategoryAdapter$ViewHolder$$ViewBinder<T extends EditableCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_category, "field 'checkedCategory'");
    target.checkedCategory = finder.castView(view, R.id.book_category, "field 'checkedCategory'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the holder outlive the row view without keeping it reachable.
    target.checkedCategory = null;
  }
}
