/*
 * Wires a BookListAdapter.ViewHolder to one inflated list row. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target, then attaches a debounced click
 * listener on the row layout that calls onItemClick. unbind nulls each field that bind set, so the
 * holder no longer refers to the row's views. If any id is missing from the layout, bind fails at
 * once with an error naming the field.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookListAdapter$ViewHolder$$ViewBinder<T extends BookListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which rejects a missing view, with castView, which
    // rejects a view of the wrong type; both use the quoted field name in their messages.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.<ImageView>castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.count_text, "field 'countText'");
    target.countText = finder.<TextView>castView(view, R.id.count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.author_text, "field 'author'");
    target.author = finder.<TextView>castView(view, R.id.author_text, "field 'author'");
    view = finder.findRequiredView(source, R.id.update_text, "field 'update'");
    target.update = finder.<TextView>castView(view, R.id.update_text, "field 'update'");
    view = finder.findRequiredView(source, R.id.end_text, "field 'endText'");
    target.endText = finder.<TextView>castView(view, R.id.end_text, "field 'endText'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.<TextView>castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.free_limit_text, "field 'freeLimitText'");
    target.freeLimitText = finder.<TextView>castView(view, R.id.free_limit_text, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = finder.<TextView>castView(view, R.id.discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.vip_image, "field 'tvVipView'");
    target.tvVipView = finder.<TextView>castView(view, R.id.vip_image, "field 'tvVipView'");
    // The row layout is used only as a click target, so no field holds it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.book_item_layout, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.countText = null;
    target.author = null;
    target.update = null;
    target.endText = null;
    target.wordCount = null;
    target.freeLimitText = null;
    target.discountText = null;
    target.tvVipView = null;
  }
}
