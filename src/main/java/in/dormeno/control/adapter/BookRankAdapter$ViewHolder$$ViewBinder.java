/*
 * Binds the six views of a ranked book row into a BookRankAdapter.ViewHolder and releases them.
 * Each id is found through the finder, which fails with the quoted field description when the
 * layout lacks it, and is then cast to the field's type. unbind clears all six fields so the
 * holder stops referencing the row's views.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BookRankAdapter$ViewHolder$$ViewBinder<T extends BookRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.author_text, "field 'author'");
    target.author = finder.castView(view, R.id.author_text, "field 'author'");
    view = finder.findRequiredView(source, R.id.update_text, "field 'update'");
    target.update = finder.castView(view, R.id.update_text, "field 'update'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
  }

  /**
   * Clears exactly the fields bind assigns; the holder's book field is left to the adapter.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.countText = null;
    target.author = null;
    target.update = null;
    target.rankImage = null;
  }
}
