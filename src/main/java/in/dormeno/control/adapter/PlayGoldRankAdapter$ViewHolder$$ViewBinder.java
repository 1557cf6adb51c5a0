/*
 * Looks up six required views of a grid cell by id and stores them in a PlayGoldRankAdapter
 * ViewHolder, then sets those fields back to null on unbind. A layout missing any id fails at bind
 * time with the field name in the message.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayGoldRankAdapter$ViewHolder$$ViewBinder<T extends PlayGoldRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    // itemLayout and coverLayout are plain View fields, so they are assigned without a cast.
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
  }

  @Override
  public void unbind(T target) {
    target.itemLayout = null;
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.priceText = null;
    target.rankImage = null;
  }
}
