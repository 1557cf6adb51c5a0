/*
 * Connects a VolumeAdapter view holder to its row: bind stores the required title and checkbox
 * views on the holder and sets a debounced click listener on volume_layout that calls the holder's
 * onLayoutClick. unbind clears only the two view fields, so the listener stays on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class VolumeAdapter$ViewHolder$$ViewBinder<T extends VolumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.volume_layout, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onLayoutClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.checkBox = null;
  }
}
