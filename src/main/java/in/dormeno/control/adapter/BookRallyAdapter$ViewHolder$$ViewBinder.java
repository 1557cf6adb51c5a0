/*
 * Binds the views of one book rally grid cell into a BookRallyAdapter.ViewHolder and releases them
 * again. bind looks up each id in the source view through the finder, which fails with the quoted
 * field description if the layout lacks that id, then casts the view to the field's type. unbind
 * clears the same eight fields so the holder no longer references the cell's views.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BookRallyAdapter$ViewHolder$$ViewBinder<T extends BookRallyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    // coverLayout and itemLayout are declared as plain View, so the found view is assigned without
    // a cast.
    view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
    target.coverLayout = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = view;
    view = finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'");
    target.wordCount = finder.castView(view, R.id.word_count_text, "field 'wordCount'");
    view = finder.findRequiredView(source, R.id.title_image, "field 'titleImage'");
    target.titleImage = finder.castView(view, R.id.title_image, "field 'titleImage'");
    view = finder.findRequiredView(source, R.id.free_limit_text, "field 'freeLimitText'");
    target.freeLimitText = finder.castView(view, R.id.free_limit_text, "field 'freeLimitText'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.discount_text, "field 'discountText'");
  }

  /**
   * Clears exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.coverLayout = null;
    target.itemLayout = null;
    target.wordCount = null;
    target.titleImage = null;
    target.freeLimitText = null;
    target.discountText = null;
  }
}
