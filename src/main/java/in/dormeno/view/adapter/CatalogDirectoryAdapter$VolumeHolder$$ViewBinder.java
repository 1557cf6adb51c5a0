/*
 * Binds a volume row's title, checkbox, toggle icon and item layout to its holder and attaches two
 * debounced click listeners. A tap on the whole row toggles expansion through onItemClick, and a
 * tap on the checkbox area selects or clears the volume's chapters through onCheckboxClick.
 */
package in.dormeno.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class CatalogDirectoryAdapter$VolumeHolder$$ViewBinder<T extends CatalogDirectoryAdapter.VolumeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'rlItem' and method 'onItemClick'");
    target.rlItem = finder.castView(view, R.id.item_layout, "field 'rlItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.toggle, "field 'toggle'");
    target.toggle = finder.castView(view, R.id.toggle, "field 'toggle'");
    // checkbox_layout is looked up only to attach the checkbox click handler and is kept in no
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.checkbox_layout, "method 'onCheckboxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCheckboxClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlItem = null;
    target.title = null;
    target.checkBox = null;
    target.toggle = null;
  }
}
