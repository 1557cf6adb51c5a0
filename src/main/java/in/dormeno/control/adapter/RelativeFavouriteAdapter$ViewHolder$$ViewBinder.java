/*
 * Fills the six view fields of a RelativeFavouriteAdapter.ViewHolder from an item view. Each id
 * must be present, or the lookup fails with the quoted field description. thumb_layout is stored
 * as a plain View, while the three covers, the count and the title are cast to their field types.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class RelativeFavouriteAdapter$ViewHolder$$ViewBinder<T extends RelativeFavouriteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumb_layout, "field 'thumnLayout'");
    target.thumnLayout = view;
    view = finder.findRequiredView(source, R.id.cover0, "field 'cover0'");
    target.cover0 = finder.castView(view, R.id.cover0, "field 'cover0'");
    view = finder.findRequiredView(source, R.id.cover1, "field 'cover1'");
    target.cover1 = finder.castView(view, R.id.cover1, "field 'cover1'");
    view = finder.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.cover2 = finder.castView(view, R.id.cover2, "field 'cover2'");
    view = finder.findRequiredView(source, R.id.count, "field 'countText'");
    target.countText = finder.castView(view, R.id.count, "field 'countText'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Sets all six fields back to null.
   */
  @Override public void unbind(T target) {
    target.thumnLayout = null;
    target.cover0 = null;
    target.cover1 = null;
    target.cover2 = null;
    target.countText = null;
    target.title = null;
  }
}
