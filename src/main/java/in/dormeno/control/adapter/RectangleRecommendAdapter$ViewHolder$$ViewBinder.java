/*
 * Fills the nine view fields of a RectangleRecommendAdapter.ViewHolder from an inflated item view,
 * and clears them again. bind looks up each id with the ButterKnife Finder and stores the result.
 * unbind sets the same fields back to null. The ViewHolder constructor reaches this class through
 * ButterKnife.bind.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class RectangleRecommendAdapter$ViewHolder$$ViewBinder<T extends RectangleRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an item layout that lacks one of these ids fails here with the
   * quoted field description instead of leaving the field null. Views typed ImageView or TextView
   * go through castView. coverLayout and itemLayout are plain View fields and are stored without a
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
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
  }

  /**
   * Drops every reference that bind stored, so the holder no longer keeps the item's views.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.itemLayout = null;
    target.wordCount = null;
    target.recommendLabel = null;
    target.titleImage = null;
    target.freeLimitText = null;
    target.discountText = null;
  }
}
