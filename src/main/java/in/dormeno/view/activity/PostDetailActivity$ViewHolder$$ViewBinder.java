/*
 * Binds the views of the post header, a widget_post layout inflated by PostDetailActivity, into
 * its ViewHolder fields, and routes clicks on the avatar and on post_layout to the holder's
 * handlers. Each id is looked up as a required view and cast to the field's type. unbind nulls the
 * same nine fields that bind assigns.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

/**
 * Implements ButterKnife.ViewBinder directly rather than extending a base binder, so bind and
 * unbind make no super call.
 */
public class PostDetailActivity$ViewHolder$$ViewBinder<T extends PostDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The avatar is both a field and a click target. Its click reaches onAvatarClick, which opens
    // the starter's profile.
    view = finder.findRequiredView(source, R.id.avatar, "field 'starterAvatar' and method 'onAvatarClick'");
    target.starterAvatar = finder.castView(view, R.id.avatar, "field 'starterAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username_text, "field 'starterName'");
    target.starterName = finder.castView(view, R.id.username_text, "field 'starterName'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'postTime'");
    target.postTime = finder.castView(view, R.id.time_text, "field 'postTime'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.illustration_grid, "field 'illustrationGrid'");
    target.illustrationGrid = finder.castView(view, R.id.illustration_grid, "field 'illustrationGrid'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
    view = finder.findRequiredView(source, R.id.is_top, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.is_top, "field 'topImage'");
    view = finder.findRequiredView(source, R.id.tag_grid, "field 'tagGrid'");
    target.tagGrid = finder.castView(view, R.id.tag_grid, "field 'tagGrid'");
    // post_layout gets only a click handler and no field. Its clicks open the post's operations
    // screen through onPostLayoutClick.
    view = finder.findRequiredView(source, R.id.post_layout, "method 'onPostLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostLayoutClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulls exactly the fields assigned in bind. The listeners attached to the views are left in
    // place.
    target.starterAvatar = null;
    target.starterName = null;
    target.postTime = null;
    target.titleText = null;
    target.contentText = null;
    target.illustrationGrid = null;
    target.medalImage = null;
    target.topImage = null;
    target.tagGrid = null;
  }
}
