/*
 * Binds SubmissionAdapter's holder. bind looks up six field views by id, casts five of them into
 * ImageView or TextView fields and stores the cover layout as a plain View. It then puts a
 * debounced click listener on the item layout that calls onItemClick. unbind nulls all six fields
 * so the holder drops its views. The item layout is looked up only for its click and is not kept
 * in a field.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SubmissionAdapter$ViewHolder$$ViewBinder<T extends SubmissionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = (View) finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.add_book, "field 'addBook'");
    target.addBook = finder.castView(view, R.id.add_book, "field 'addBook'");
    view = finder.findRequiredView(source, R.id.prefer_image, "field 'preferImage'");
    target.preferImage = finder.castView(view, R.id.prefer_image, "field 'preferImage'");
    // A click anywhere on the book item, not only on the cover, reaches onItemClick, and quick
    // repeats are dropped.
    view = finder.findRequiredView(source, R.id.book_item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.statusText = null;
    target.coverLayout = null;
    target.addBook = null;
    target.preferImage = null;
  }
}
