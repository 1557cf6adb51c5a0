/*
 * Binds a NewDirectoryAdapter.ChapterHolder to a chapter row. bind looks up seven views and casts
 * each to its field's type, except freeLimit, which is kept as a plain View. It also attaches a
 * debounced click listener on the item layout that calls the holder's onItemClick. unbind nulls
 * the seven view fields but leaves the listener in place.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class NewDirectoryAdapter$ChapterHolder$$ViewBinder<T extends NewDirectoryAdapter.ChapterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onItemClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.freeLimit = null;
    target.title = null;
    target.checkBox = null;
    target.continueReadText = null;
    target.lock = null;
    target.price = null;
    target.hasDownloadText = null;
  }
}
