/*
 * Sets the single cover image field of a VipSquareAdapter page holder from the cover_image view,
 * throwing if the page layout lacks that id, and clears it on unbind.
 */
package in.dormeno.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VipSquareAdapter$ViewHolder$$ViewBinder<T extends VipSquareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
  }

  @Override public void unbind(T target) {
    target.coverImage = null;
  }
}
