/*
 * Turns a swipe-to-refresh gesture into a call to the fragment's refreshList. The constructor is
 * private, so instances come only from create, and each one keeps its fragment for its whole
 * lifetime.
 */
package in.dormeno.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class ReadCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ReadCommentFragment fragment;

  private ReadCommentRefreshListener(ReadCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ReadCommentFragment fragment) {
    return new ReadCommentRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshList();
  }
}
