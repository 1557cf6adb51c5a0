/*
 * Binds ReceiverCommentFragment's single list field rvComment to the rl_comment view after the
 * base binder runs. unbind clears it again, so the fragment keeps no reference to the old view.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class ReceiverCommentFragment$$ViewBinder<T extends ReceiverCommentFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rl_comment, "field 'rvComment'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvComment = null;
  }
}
