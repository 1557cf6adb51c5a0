/*
 * Binds a friend row into a FriendListAdapter.ViewHolder: the avatar, name, description, the two
 * follow-state labels, the layout that holds them, and the medal image. It also attaches three
 * debounced click handlers. Taps on the followed label call onHasSubscribeClick, taps on the
 * follow label call onAddSubscribeClick, and taps on the whole row layout call onFriendClick.
 * Every lookup is required, so a layout that lacks any of these ids fails during bind.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FriendListAdapter$ViewHolder$$ViewBinder<T extends FriendListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, in.dormeno.app.R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.name, "field 'name'");
    target.name = finder.castView(view, in.dormeno.app.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.description, "field 'description'");
    target.description = finder.castView(view, in.dormeno.app.R.id.description, "field 'description'");
    // This one view is both stored and given a click handler, which is why its error message names
    // the field and the method.
    view =
        finder.findRequiredView(source, in.dormeno.app.R.id.has_subscribe_text, "field 'hasSubscribeText' and method 'onHasSubscribeClick'");
    target.hasSubscribeText =
        finder.castView(view, in.dormeno.app.R.id.has_subscribe_text, "field 'hasSubscribeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onHasSubscribeClick(p0);
      }
    });
    view =
        finder.findRequiredView(source, in.dormeno.app.R.id.add_subscribe_text, "field 'addSubscribeText' and method 'onAddSubscribeClick'");
    target.addSubscribeText =
        finder.castView(view, in.dormeno.app.R.id.add_subscribe_text, "field 'addSubscribeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onAddSubscribeClick(p0);
      }
    });
    // The subscribeLayout field comes from the subscribe_text id. The holder shows or hides this
    // container as a whole.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.subscribe_text, "field 'subscribeLayout'");
    target.subscribeLayout = view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, in.dormeno.app.R.id.medal_image, "field 'medalImage'");
    // The row layout is looked up only to receive its click and isn't kept in any field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.friend_item_layout, "method 'onFriendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onFriendClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped. The three click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.description = null;
    target.hasSubscribeText = null;
    target.addSubscribeText = null;
    target.subscribeLayout = null;
    target.medalImage = null;
  }
}
