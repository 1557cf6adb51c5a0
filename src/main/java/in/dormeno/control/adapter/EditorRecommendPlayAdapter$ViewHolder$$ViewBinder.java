/*
 * Connects the seven views of an EditorRecommendPlayAdapter.ViewHolder to the row in source:
 * cover, title, cover layout, price text, recommend label, scene count and title badge. bind looks
 * up each view as required and casts it to its field's type, except cover_layout, which is kept as
 * a plain View. unbind sets every field back to null, so the holder no longer references the row's
 * views.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class EditorRecommendPlayAdapter$ViewHolder$$ViewBinder<T extends EditorRecommendPlayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.recommend_label, "field 'recommendLabel'");
    target.recommendLabel = finder.castView(view, R.id.recommend_label, "field 'recommendLabel'");
    view = finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'");
    target.screenCount = finder.castView(view, R.id.screen_count, "field 'screenCount'");
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.priceText = null;
    target.recommendLabel = null;
    target.screenCount = null;
    target.titleImage = null;
  }
}
