/*
 * Connects a ContentBinder.ViewHolder to its row. bind looks up each view by id, casts it into the
 * holder field and attaches click listeners that forward to the holder's click methods. unbind
 * nulls the fields. A missing id makes findRequiredView fail with the field or method description,
 * so the layout and the holder's annotations must match.
 */
package in.dormeno.control.binder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ContentBinder$ViewHolder$$ViewBinder<T extends ContentBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'username'");
    target.username = finder.castView(view, R.id.user_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.end_notes, "field 'endNotes'");
    target.endNotes = finder.castView(view, R.id.end_notes, "field 'endNotes'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // explore_content is stored in contentView and also given a listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.explore_content, "field 'contentView' and method 'onContentClick'");
    target.contentView = view;
    // The debouncing listener filters rapid repeat taps before doClick reaches onContentClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick(v);
      }
    });
    // user_layout has a click handler but no field, so unbind never touches it.
    view = finder.findRequiredView(source, R.id.user_layout, "method 'onUserClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClick(v);
      }
    });
  }

  /**
   * All eight fields are cleared, contentView included; the listeners set in bind remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.username = null;
    target.description = null;
    target.content = null;
    target.time = null;
    target.endNotes = null;
    target.medalImage = null;
    target.contentView = null;
  }
}
