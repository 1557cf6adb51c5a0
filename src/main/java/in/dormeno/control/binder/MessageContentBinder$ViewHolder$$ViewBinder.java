/*
 * Fills MessageContentBinder.ViewHolder's content text and avatar fields from the row by id,
 * failing on a missing id, and clears both on unbind; no click handlers are attached.
 */
package in.dormeno.control.binder;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class MessageContentBinder$ViewHolder$$ViewBinder<T extends MessageContentBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    target.contentText = null;
    target.avatar = null;
  }
}
