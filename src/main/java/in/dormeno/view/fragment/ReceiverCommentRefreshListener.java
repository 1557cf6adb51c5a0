/*
 * Turns a swipe-to-refresh gesture into a call to loadComments on the held fragment. Instances
 * come only from create, and each keeps its fragment permanently.
 */
package in.dormeno.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class ReceiverCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ReceiverCommentFragment fragment;

  private ReceiverCommentRefreshListener(ReceiverCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ReceiverCommentFragment fragment) {
    return new ReceiverCommentRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.loadComments();
  }
}
