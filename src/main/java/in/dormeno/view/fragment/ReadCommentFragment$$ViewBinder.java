/*
 * Wires ReadCommentFragment's four view fields to the views in the inflated layout and hooks the
 * send and reply buttons to their tab handlers. bind fills the fields and unbind later clears
 * every one it set. Both run the base binder first, so the parent's bindings are handled before
 * these.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class ReadCommentFragment$$ViewBinder<T extends ReadCommentFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without rl_comment breaks binding rather than leaving rvComment null.
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rl_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.ll_sub_tab, "field 'llSubTab'");
    target.llSubTab = finder.castView(view, R.id.ll_sub_tab, "field 'llSubTab'");
    view = finder.findRequiredView(source, R.id.bt_comment_send, "field 'btCommentSend' and method 'onComSendClick'");
    target.btCommentSend = finder.castView(view, R.id.bt_comment_send, "field 'btCommentSend'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on the tab does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onComSendClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_comment_reply, "field 'btCommentReply' and method 'onComReplyClick'");
    target.btCommentReply = finder.castView(view, R.id.bt_comment_reply, "field 'btCommentReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onComReplyClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields keeps the fragment from holding views of a layout that is being torn
    // down.
    target.rvComment = null;
    target.llSubTab = null;
    target.btCommentSend = null;
    target.btCommentReply = null;
  }
}
