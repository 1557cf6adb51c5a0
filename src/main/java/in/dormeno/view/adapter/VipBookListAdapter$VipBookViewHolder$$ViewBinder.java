/*
 * Binds the eight views of a VIP book row (cover, word count, VIP badge, rank image, title,
 * author, intro and the clickable item layout) to the matching VipBookViewHolder fields by id.
 * unbind sets all eight fields back to null. Each lookup uses findRequiredView, so a row layout
 * lacking any of these ids throws when a holder is built. castView also requires each view to
 * match its field's declared type.
 */
package in.dormeno.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VipBookListAdapter$VipBookViewHolder$$ViewBinder<T extends VipBookListAdapter.VipBookViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCountText'");
    target.wordCountText = finder.castView(view, R.id.word_count_text, "field 'wordCountText'");
    // The vip_image id is bound to a TextView field, so the view under that id must be a TextView
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.vip_image, "field 'tvVipView'");
    target.tvVipView = finder.castView(view, R.id.vip_image, "field 'tvVipView'");
    view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
    target.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.author_text, "field 'authorText'");
    target.authorText = finder.castView(view, R.id.author_text, "field 'authorText'");
    view = finder.findRequiredView(source, R.id.intro_text, "field 'introText'");
    target.introText = finder.castView(view, R.id.intro_text, "field 'introText'");
    // The item layout must be a RelativeLayout, since it is cast to that field type and later
    // receives the row's click listener.
    view = finder.findRequiredView(source, R.id.book_item_layout, "field 'bookItemLayout'");
    target.bookItemLayout = finder.castView(view, R.id.book_item_layout, "field 'bookItemLayout'");
  }

  /**
   * Releasing the references lets the holder stop pointing at row views it no longer uses.
   */
  @Override public void unbind(T target) {
    target.coverImage = null;
    target.wordCountText = null;
    target.tvVipView = null;
    target.rankImage = null;
    target.titleText = null;
    target.authorText = null;
    target.introText = null;
    target.bookItemLayout = null;
  }
}
