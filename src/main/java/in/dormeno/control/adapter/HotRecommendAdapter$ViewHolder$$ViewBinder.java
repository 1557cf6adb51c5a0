/*
 * Binds every field of the recommend row holder to the view with the matching id in the row
 * layout, and nulls them all on unbind. It is reached through ButterKnife.bind in the holder's
 * constructor, so the holder is fully populated before getView reads any field.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class HotRecommendAdapter$ViewHolder$$ViewBinder<T extends HotRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field named if the id is absent, and each cast throws the
    // same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    // The layout fields are plain View and need no cast.
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.recommend_label, "field 'recommendLabel'");
    target.recommendLabel = finder.castView(view, R.id.recommend_label, "field 'recommendLabel'");
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.free_limit_text, "field 'freeLimitText'");
    target.freeLimitText = finder.castView(view, R.id.free_limit_text, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    // castView converts to the field's declared type, so the view under this id must be a
    // TextView.
    view = finder.findRequiredView(source, R.id.vip_image, "field 'vipView'");
    target.vipView = finder.castView(view, R.id.vip_image, "field 'vipView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field stops the holder from referencing the row's views.
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.itemLayout = null;
    target.wordCount = null;
    target.recommendLabel = null;
    target.titleImage = null;
    target.freeLimitText = null;
    target.discountText = null;
    target.description = null;
    target.vipView = null;
  }
}
