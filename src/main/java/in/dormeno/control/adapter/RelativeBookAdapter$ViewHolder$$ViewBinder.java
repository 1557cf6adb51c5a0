/*
 * Fills and clears the coverImage and bookTitle fields of a RelativeBookAdapter.ViewHolder. bind
 * requires both cover_image and title_text in the item view and casts them to the field types.
 * unbind sets both fields back to null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class RelativeBookAdapter$ViewHolder$$ViewBinder<T extends RelativeBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'bookTitle'");
    target.bookTitle = finder.castView(view, R.id.title_text, "field 'bookTitle'");
  }

  @Override public void unbind(T target) {
    target.coverImage = null;
    target.bookTitle = null;
  }
}
