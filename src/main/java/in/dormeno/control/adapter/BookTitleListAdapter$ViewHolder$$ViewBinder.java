/*
 * Binds the title view of a book row into a BookTitleListAdapter.ViewHolder and routes clicks on
 * the row layout to the holder's onItemClick. The listener is a DebouncingOnClickListener, which
 * drops a click that follows another too quickly. unbind clears only the title and leaves the
 * click listener on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookTitleListAdapter$ViewHolder$$ViewBinder<T extends BookTitleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.book_title, "field 'title'");
    target.title = finder.castView(view, R.id.book_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.book_item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
