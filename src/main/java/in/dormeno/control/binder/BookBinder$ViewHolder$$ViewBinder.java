/*
 * Wires a BookBinder.ViewHolder to its inflated row. bind finds each view by id, casts it into the
 * holder field of the same name and attaches click listeners that forward to the holder's click
 * methods. unbind clears those fields again. findRequiredView fails with the given description if
 * an id is absent from the layout, so the layout and the holder's annotations must stay in step.
 */
package in.dormeno.control.binder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookBinder$ViewHolder$$ViewBinder<T extends BookBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.username = finder.castView(view, R.id.user_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // The book area and the user area get only listeners and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.explore_book, "method 'onBookClick'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so a double tap
    // reaches onBookClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBookClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_layout, "method 'onUserClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
  }

  /**
   * Only the view fields are cleared; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.description = null;
    target.cover = null;
    target.title = null;
    target.subtitle = null;
    target.time = null;
    target.medalImage = null;
  }
}
