/*
 * Looks up each of the six views a PlayRankAdapter.ViewHolder needs in the given source and stores
 * them in the holder's fields, then clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this binder. findRequiredView fails when an id is absent from the
 * inflated row layout, castView checks that the view fits the field's type, and the quoted text
 * names the field in either error.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import in.dormeno.app.R;

public class PlayRankAdapter$ViewHolder$$ViewBinder<T extends PlayRankAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    target.cover = finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover'"), R.id.cover_image, "field 'cover'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
    target.countText = finder.castView((View) finder.findRequiredView(source, R.id.count_text, "field 'countText'"), R.id.count_text, "field 'countText'");
    target.author = finder.castView((View) finder.findRequiredView(source, R.id.author_text, "field 'author'"), R.id.author_text, "field 'author'");
    target.update = finder.castView((View) finder.findRequiredView(source, R.id.update_text, "field 'update'"), R.id.update_text, "field 'update'");
    target.rankImage = finder.castView((View) finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'"), R.id.rank_image, "field 'rankImage'");
  }

  /**
   * Nulling each field drops the holder's references to the row's views; the fields cleared here
   * match the ones set in bind one for one.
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
