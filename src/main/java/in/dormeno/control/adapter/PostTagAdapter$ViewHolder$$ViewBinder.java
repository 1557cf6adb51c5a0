/*
 * Looks up the single required tag image in a tag row and stores it on the PostTagAdapter holder.
 * unbind clears that reference.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class PostTagAdapter$ViewHolder$$ViewBinder<T extends in.dormeno.control.adapter.PostTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_image, "field 'tagImage'");
    target.tagImage = finder.castView(view, R.id.tag_image, "field 'tagImage'");
  }

  @Override public void unbind(T target) {
    target.tagImage = null;
  }
}
