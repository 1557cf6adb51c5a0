/*
 * Connects each field of the hot new book row holder to its view in the row layout, and clears
 * those fields again on unbind. bind is reached through ButterKnife.bind in the holder's
 * constructor, so every field is set before getView reads it.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class HotNewBookAdapter$ViewHolder$$ViewBinder<T extends HotNewBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field named in its message if the id is missing from
    // the row, and castView does the same if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    // Both layout fields are declared as plain View, so they are assigned without a cast.
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the holder from referencing the row's views.
    target.cover = null;
    target.title = null;
    target.wordCount = null;
    target.rankImage = null;
    target.coverLayout = null;
    target.itemLayout = null;
  }
}
