/*
 * Wires a PlayGridAdapter.ViewHolder to its item layout. bind looks up each required view by id
 * and casts it into the holder's matching field. It also sends clicks on the cover layout to the
 * holder's onItemClick. unbind nulls the same five fields so the holder keeps no view references.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayGridAdapter$ViewHolder$$ViewBinder<T extends PlayGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    // The one lookup serves both the coverLayout field and the click listener. If the id is
    // missing, findRequiredView throws, so the whole bind fails instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onItemClick'");
    target.coverLayout = finder.castView(view, R.id.cover_layout, "field 'coverLayout'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.priceText = null;
    target.coverLayout = null;
    target.screenCount = null;
  }
}
