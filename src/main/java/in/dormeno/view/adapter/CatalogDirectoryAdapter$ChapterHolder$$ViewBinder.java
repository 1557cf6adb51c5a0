/*
 * Wires a chapter row's views into its holder. Each required view is looked up by id and cast to
 * its field's type, the item layout gets a debounced click listener that forwards to the holder's
 * onItemClick, and unbind nulls every field bound here. The holder's constructor runs this binding
 * on the inflated row, so its fields are set before the adapter reads them.
 */
package in.dormeno.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class CatalogDirectoryAdapter$ChapterHolder$$ViewBinder<T extends CatalogDirectoryAdapter.ChapterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler that need this view, so a missing
    // item_layout reports both in its error.
    view = finder.findRequiredView(source, R.id.item_layout, "field 'rlItem' and method 'onItemClick'");
    target.rlItem = finder.castView(view, R.id.item_layout, "field 'rlItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // freeLimit is typed as a plain View in the holder, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.free_limit, "field 'freeLimit'");
    target.freeLimit = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.continue_read_text, "field 'continueReadText'");
    target.continueReadText = finder.castView(view, R.id.continue_read_text, "field 'continueReadText'");
    view = finder.findRequiredView(source, R.id.image_lock, "field 'lock'");
    target.lock = finder.castView(view, R.id.image_lock, "field 'lock'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.has_download_text, "field 'hasDownloadText'");
    target.hasDownloadText = finder.castView(view, R.id.has_download_text, "field 'hasDownloadText'");
  }

  @Override public void unbind(T target) {
    target.rlItem = null;
    target.freeLimit = null;
    target.title = null;
    target.checkBox = null;
    target.continueReadText = null;
    target.lock = null;
    target.price = null;
    target.hasDownloadText = null;
  }
}
