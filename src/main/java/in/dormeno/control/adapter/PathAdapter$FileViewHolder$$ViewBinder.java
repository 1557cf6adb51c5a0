/*
 * Connects a PathAdapter file row holder to its row. bind finds the title, subtitle, checkbox and
 * exist-text views by id and casts them into the holder. It then sends debounced clicks on the
 * file layout to onFileLayoutClick. unbind clears the four fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PathAdapter$FileViewHolder$$ViewBinder<T extends PathAdapter.FileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.item_subtitle, "field 'itemSubtitle'");
    target.itemSubtitle = finder.castView(view, R.id.item_subtitle, "field 'itemSubtitle'");
    view = finder.findRequiredView(source, R.id.file_checkbox, "field 'fileCheckbox'");
    target.fileCheckbox = finder.castView(view, R.id.file_checkbox, "field 'fileCheckbox'");
    view = finder.findRequiredView(source, R.id.exist_text, "field 'existText'");
    target.existText = finder.castView(view, R.id.exist_text, "field 'existText'");
    // The file layout is not kept in a field. It only receives the click listener, which forwards
    // each click to onFileLayoutClick.
    view = finder.findRequiredView(source, R.id.file_layout, "method 'onFileLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFileLayoutClick(p0);
      }
    });
  }

  /**
   * Clears the four fields set in bind. The click listener stays attached to the file layout view.
   */
  @Override public void unbind(T target) {
    target.itemTitle = null;
    target.itemSubtitle = null;
    target.fileCheckbox = null;
    target.existText = null;
  }
}
