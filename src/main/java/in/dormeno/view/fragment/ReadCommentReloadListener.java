/*
 * Turns a swipe-to-refresh gesture into a call to the fragment's refreshList. Instances come only
 * from create, because the constructor is private, and each one holds the given fragment
 * permanently.
 */
package in.dormeno.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class ReadCommentReloadListener implements SwipeRefreshLayout.OnRefreshListener {
  private final ReadCommentFragment fragment;

  private ReadCommentReloadListener(ReadCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(ReadCommentFragment fragment) {
    return new ReadCommentReloadListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshList();
  }
}
