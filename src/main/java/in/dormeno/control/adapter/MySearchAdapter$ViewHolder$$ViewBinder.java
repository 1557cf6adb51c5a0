/*
 * Wires a MySearchAdapter.ViewHolder to its row view. bind stores the keyword text view in the
 * holder and attaches debounced click listeners to the keyword layout and the remove control,
 * which forward to the holder's handlers; unbind clears the stored text view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class MySearchAdapter$ViewHolder$$ViewBinder<T extends MySearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is missing, so the row layout
    // must contain all three ids.
    view = finder.findRequiredView(source, R.id.keyword, "field 'keywordText'");
    target.keywordText = finder.castView(view, R.id.keyword, "field 'keywordText'");
    view = finder.findRequiredView(source, R.id.keyword_layout, "method 'onCategoryClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCategoryClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.remove, "method 'onRemoveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onRemoveClick(v);
        }
      });
  }

  /**
   * Only the field is cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.keywordText = null;
  }
}
