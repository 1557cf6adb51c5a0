/*
 * Binds the title, time and delete views of a draft row and sends clicks on the time and delete
 * views to the holder's onTimeClick and onDeleteClick. unbind clears the three fields but leaves
 * the listeners in place.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class DraftAdapter$ViewHolder$$ViewBinder<T extends DraftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The time view is both stored and made clickable. Its click goes through ButterKnife's
    // debouncing listener, which ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'onTimeClick'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTimeClick(p0);
        }
      });
    // Clicks on the delete view reach onDeleteClick, which reports the draft only when a listener
    // is set.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.delete = null;
  }
}
