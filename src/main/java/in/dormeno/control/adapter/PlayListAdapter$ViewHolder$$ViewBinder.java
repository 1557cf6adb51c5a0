/*
 * Wires a PlayListAdapter.ViewHolder to its list row. bind finds each required view by id and
 * casts it into the holder's eight fields. It then attaches a click listener on the item layout
 * that calls onItemClick. unbind nulls those same eight fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayListAdapter$ViewHolder$$ViewBinder<T extends PlayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
    // The item layout is looked up only to attach the listener and is not stored, which is why
    // unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    // Repeat taps in quick succession are dropped, so one tap produces one onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, so the holder can outlive its views without keeping them
   * alive.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.countText = null;
    target.author = null;
    target.update = null;
    target.rankImage = null;
    target.priceText = null;
    target.screenCount = null;
  }
}
