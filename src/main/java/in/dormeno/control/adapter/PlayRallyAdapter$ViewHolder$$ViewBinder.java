/*
 * Fills a PlayRallyAdapter.ViewHolder from its item view. bind finds each required view by id,
 * casting the image and text views and storing the two layouts as plain views. unbind nulls all
 * six fields. No click listener is attached here.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayRallyAdapter$ViewHolder$$ViewBinder<T extends PlayRallyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    // The layout fields are declared as View, so no cast is needed; RallyCoverCallback later
    // passes them to ViewSizer.setSize.
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.itemLayout = null;
    target.screenCount = null;
    target.titleImage = null;
  }
}
