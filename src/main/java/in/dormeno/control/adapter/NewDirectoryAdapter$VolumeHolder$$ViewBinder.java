/*
 * Binds a NewDirectoryAdapter.VolumeHolder to a volume header row. bind stores the title, checkbox
 * and toggle icon views, and attaches two debounced click listeners: checkbox_layout calls
 * onCheckboxClick and item_layout calls onItemClick. unbind nulls only the three view fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class NewDirectoryAdapter$VolumeHolder$$ViewBinder<T extends NewDirectoryAdapter.VolumeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
    // The two handlers split the row's actions: checkbox_layout changes the volume's chapter
    // selection, and item_layout expands or collapses the volume.
    view = finder.findRequiredView(source, R.id.checkbox_layout, "method 'onCheckboxClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onCheckboxClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onItemClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.checkBox = null;
    target.toggle = null;
  }
}
