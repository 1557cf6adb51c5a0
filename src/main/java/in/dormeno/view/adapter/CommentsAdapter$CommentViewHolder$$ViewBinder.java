/*
 * Wires the eight views of a comment row into a CommentsAdapter.CommentViewHolder and later clears
 * them again. bind looks up each view by its resource id in source through the Finder, casts it to
 * the field's type and stores it on the target. unbind sets the same fields back to null so the
 * holder drops its references to the row's views. Both methods list the same fields, so a field
 * added to one belongs in the other too.
 */
package in.dormeno.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class CommentsAdapter$CommentViewHolder$$ViewBinder<T extends CommentsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * instead of leaving a null field; the quoted text names the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_refer, "field 'tvRefer'");
    target.tvRefer = finder.castView(view, R.id.tv_refer, "field 'tvRefer'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_created_time, "field 'tvCreatedTime'");
    target.tvCreatedTime = finder.castView(view, R.id.tv_created_time, "field 'tvCreatedTime'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = finder.castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'");
    target.medalImage = finder.castView(view, R.id.medal_image, "field 'medalImage'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvContent = null;
    target.tvRefer = null;
    target.tvUserName = null;
    target.tvCreatedTime = null;
    target.llLayout = null;
    target.rlUser = null;
    target.medalImage = null;
  }
}
