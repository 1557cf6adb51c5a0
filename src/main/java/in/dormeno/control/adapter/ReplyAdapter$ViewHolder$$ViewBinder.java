/*
 * Connects the reply row's views to a ReplyAdapter.ViewHolder. bind looks up each view by id in
 * the source, casts it to the type of the matching holder field and stores it there. It then
 * attaches click and long-click handlers that forward to the holder's methods, and unbind later
 * clears the stored view fields. bind must run before the holder reads any of these fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field or method in that error, so each lookup and its description must stay paired.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.username_text, "field 'username'");
    target.username = finder.castView(view, R.id.username_text, "field 'username'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'time'");
    target.time = finder.castView(view, R.id.time_text, "field 'time'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'content'");
    target.content = finder.castView(view, R.id.content_text, "field 'content'");
    view = finder.findRequiredView(source, R.id.floor_index, "field 'floorIndex'");
    target.floorIndex = finder.castView(view, R.id.floor_index, "field 'floorIndex'");
    view = finder.findRequiredView(source, R.id.refer_layout, "field 'referLayout'");
    // referLayout is declared as a plain View, so no cast is needed.
    target.referLayout = view;
    view = finder.findRequiredView(source, R.id.refer, "field 'referFloor'");
    target.referFloor = finder.castView(view, R.id.refer, "field 'referFloor'");
    view = finder.findRequiredView(source, R.id.refer_name, "field 'referName'");
    target.referName = finder.castView(view, R.id.refer_name, "field 'referName'");
    view = finder.findRequiredView(source, R.id.illustration_grid, "field 'illustrationGrid'");
    target.illustrationGrid = finder.castView(view, R.id.illustration_grid, "field 'illustrationGrid'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    view = finder.findRequiredView(source, R.id.reply_layout, "method 'onReplyClick' and method 'onLongClick'");
    // The debouncing listener drops rapid repeated clicks before calling onReplyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReplyClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // Passing back the holder's result lets a true value consume the long press, so the click
        // listener above does not also fire.
        return target.onLongClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onAvatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
  }

  /**
   * Only the view fields are nulled, so the holder stops referencing the inflated views.
   */
  @Override public void unbind(T target) {
    target.avatarImage = null;
    target.username = null;
    target.time = null;
    target.content = null;
    target.floorIndex = null;
    target.referLayout = null;
    target.referFloor = null;
    target.referName = null;
    target.illustrationGrid = null;
    target.medalImage = null;
  }
}
