/*
 * Wires each post row's views into the fields of a PostAdapter.ViewHolder and routes the row's
 * touch events back to that holder's handlers. bind must run once, right after the row layout is
 * inflated, before the adapter reads any field. unbind later drops the stored view references.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class PostAdapter$ViewHolder$$ViewBinder<T extends in.dormeno.control.adapter.PostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout, quoting the description
    // string in the error. That makes a layout/field mismatch fail when the row is built rather
    // than on a later null access.
    view = finder.findRequiredView(source, R.id.item_post, "field 'itemPost' and method 'onPostClick'");
    target.itemPost = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap on the whole row reaches
    // onPostClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPostClick(p0);
        }
      });
    // Each castView converts the found view to the declared type of the target field. A layout
    // whose view type doesn't match fails here instead of at use.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.username_text, "field 'username'");
    target.username = finder.castView(view, R.id.username_text, "field 'username'");
    view = finder.findRequiredView(source, R.id.discuss_count_text, "field 'discussCount'");
    target.discussCount = finder.castView(view, R.id.discuss_count_text, "field 'discussCount'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'time'");
    target.time = finder.castView(view, R.id.time_text, "field 'time'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
    target.title = finder.castView(view, R.id.title_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'content'");
    target.content = finder.castView(view, R.id.content_text, "field 'content'");
    view = finder.findRequiredView(source, R.id.is_top, "field 'isTop'");
    target.isTop = finder.castView(view, R.id.is_top, "field 'isTop'");
    view = finder.findRequiredView(source, R.id.tag_grid, "field 'tagGrid'");
    target.tagGrid = finder.castView(view, R.id.tag_grid, "field 'tagGrid'");
    // The illustration grid gets a field and an item-click handler. The view is cast to
    // AdapterView because item clicks are only offered there.
    view = finder.findRequiredView(source, R.id.illustration_grid, "field 'illustrationGrid' and method 'onItemClick'");
    target.illustrationGrid = finder.castView(view, R.id.illustration_grid, "field 'illustrationGrid'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    // The avatar container only gets a click handler and is never stored. For that reason unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onAvatarClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAvatarClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared. The click and item-click listeners set in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.itemPost = null;
    target.avatarImage = null;
    target.username = null;
    target.discussCount = null;
    target.time = null;
    target.title = null;
    target.content = null;
    target.isTop = null;
    target.tagGrid = null;
    target.illustrationGrid = null;
    target.medalImage = null;
  }
}
