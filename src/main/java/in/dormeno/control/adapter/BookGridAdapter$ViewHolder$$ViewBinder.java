/*
 * Wires a BookGridAdapter.ViewHolder to the views of one inflated grid card. bind finds each
 * required view in source by id, casts it to the field's type and stores it on the target, and
 * attaches a click listener that forwards to onItemClick. unbind later nulls every field that bind
 * set, so the holder stops referring to the card's views. bind must run before the holder's fields
 * are read, and the holder's constructor does this through ButterKnife.bind.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookGridAdapter$ViewHolder$$ViewBinder<T extends BookGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.<ImageView>castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.<TextView>castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = finder.<ViewGroup>castView(view, R.id.cover_layout, "field 'coverLayout'");
    view = finder.findRequiredView(source, R.id.book_item_layout, "field 'itemLayout' and method 'onItemClick'");
    target.itemLayout = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap reports one book.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.<ImageView>castView(view, R.id.title_image, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.free_limit_text, "field 'freeLimitText'");
    target.freeLimitText = finder.<TextView>castView(view, R.id.free_limit_text, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = finder.<TextView>castView(view, R.id.discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.vip_image, "field 'tvVipView'");
    target.tvVipView = finder.<TextView>castView(view, R.id.vip_image, "field 'tvVipView'");

  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.wordCount = null;
    target.coverLayout = null;
    target.itemLayout = null;
    target.titleImage = null;
    target.freeLimitText = null;
    target.discountText = null;
    target.tvVipView = null;
  }
}
