/*
 * Looks up the ten views that the discount grid's ViewHolder needs in an inflated item layout and
 * stores each in the holder field of the same name. ButterKnife finds this class by its name when
 * the holder's constructor calls ButterKnife.bind. unbind clears the same fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DiscountAdapter$ViewHolder$$ViewBinder<T extends DiscountAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks the id, so every one of these ids must exist in
   * the item layout. castView converts the found view to the type of the target field. The quoted
   * string only names the field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    // coverLayout and itemLayout are declared as plain View, so the found view is stored without a
    // cast.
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
    view = finder.findRequiredView(source, R.id.vip_image, "field 'vipView'");
    target.vipView = finder.castView(view, R.id.vip_image, "field 'vipView'");
  }

  /**
   * Sets every bound field back to null so the holder stops referring to the row's views.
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
    target.vipView = null;
  }
}
