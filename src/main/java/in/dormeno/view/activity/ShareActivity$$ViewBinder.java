/*
 * Wires the six clickable views of a ShareActivity layout to the activity's handler methods. bind
 * first lets the base binder run. It then looks up each view by id through the finder and attaches
 * a listener that passes the clicked view to the matching target method. findRequiredView fails if
 * an id is missing from the layout. No fields of the target are set, so unbind only defers to the
 * base binder.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ShareActivity$$ViewBinder<T extends ShareActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // The one local is reused for every lookup, so each listener calls through the final target
    // rather than through this variable.
    View view;
    view = finder.findRequiredView(source, R.id.cancel_share, "method 'onCancelShareClick'");
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // released, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.background, "method 'onBackgroundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackgroundClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_weixin, "method 'onShareToWeixinClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareToWeixinClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_weibo, "method 'onShareToWeiboClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareToWeiboClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_friend, "method 'onShareToFriendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareToFriendClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_qq, "method 'onShareToQQClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareToQQClick(p0);
      }
    });
  }

  /**
   * There is nothing to clear here, because bind stored no view references on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
