/*
 * Shows a paged list of message notifications with pull-to-refresh and load-more, and leaves each
 * page request to the subclass's loadMessages. setupViews only builds the adapter and the two
 * reusable callbacks; loadData, which must run after it, wires the recycler view and requests page
 * 1. First page, refresh and later pages each use their own handler: the first clears the list
 * when the request starts, a refresh replaces rows only when data arrives, and load-more appends.
 * Link clicks and the first page's count go to the optional public MessageListener.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.CommentListHandler;
import in.dormeno.control.adapter.BrandMessageAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Notification2;
import in.dormeno.model.bean.StatPair;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public abstract class BaseBrandMessageFragment extends BaseFragment {

  /**
   * Rows per page; a page shorter than this is taken as the last one.
   */
  private int pageSize = 10;
  /**
   * 1-based page number; reset to 1 by a first load or refresh and increased by each load-more.
   */
  private int page = 1;
  @Bind(R.id.ultimate_recycler_view)
  UltimateRecyclerView recyclerView;
  private BrandMessageAdapter adapter;
  private View loadMoreView;

  private CommentListHandler firstPageCallback;
  private CommentListHandler loadMoreCallback;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_message, null);
  }

  @Override
  protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);

    // Created here but attached to the recycler view only in loadData.
    adapter = new BrandMessageAdapter(getContext());

    firstPageCallback = new FirstPageCallback();
    loadMoreCallback = new LoadMoreCallback();
  }

  @Override
  protected final void loadData(Bundle savedInstanceState) {
    super.loadData(savedInstanceState);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new LoadMoreListener());
    loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(loadMoreView);
    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
    // Adds a divider between rows on top of the bottom spacing.
    recyclerView.addItemDividerDecoration(getContext());
    recyclerView.showLoadMoreItemNum = pageSize + 1;
    // Uses the library's default refresh handling, with the spinner coloured from the app's theme
    // colours.
    recyclerView.setDefaultOnRefreshListener(new RefreshListener());
    recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);

    adapter.listener = new MessageSelectListener();

    loadFirstPage();
  }

  private void loadFirstPage() {
    page = 1;
    loadMessages(tag, pageSize, page, firstPageCallback);
  }

  /**
   * firstPageCallback clears the adapter in onRequestStart before the new page arrives.
   */
  @Override
  final public void reload() {
    super.reload();
    loadFirstPage();
  }

  protected abstract void loadMessages(Object tag, int pageSize, int page, CommentListHandler handler);

  /**
   * Optional and set from outside; every use checks it for null.
   */
  public MessageListener listener;

  public interface MessageListener {
    /**
     * Receives the link list of a clicked message.
     */
    void onMessagesChanged(List<StatPair> messages);

    /**
     * Called with the handler's count from the first page only; refreshes and later pages do not
     * update it.
     */
    void onCountChanged(int count);
  }

  final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each refresh gets a new RefreshCallback. Its onRequestStart is empty, so current rows stay until a
     * non-empty result replaces them.
     */
    @Override final
    public void onRefresh() {
      // Re-enabled first because an earlier short page or failure may have switched load-more off.
      recyclerView.reenableLoadmore();
      page = 1;
      loadMessages(tag, pageSize, page, new RefreshCallback());
    }

    final class RefreshCallback extends CommentListHandler {

      @Override
      public final void onRequestStart() {

      }

      @Override
      public final void onFailure(int statusCode, String error_msg) {
        showEmpty();
      }

      @Override public final void onComments(List<Notification2> comments) {
        if (comments == null || comments.size() == 0)
          showEmpty();
        else {
          // A short page ends paging, for example 4 rows against a page size of 10.
          if (comments.size() < pageSize) {
            recyclerView.disableLoadmore();
          }

          adapter.clearMessages();
          adapter.addMessages(comments);
          adapter.notifyDataSetChanged();
          showContent();
        }
      }

      @Override
      public final void onFinish() {
        // Stops the refresh spinner once the handler reports the request finished.
        recyclerView.setRefreshing(false);
      }
    }
  }

  final class MessageSelectListener implements BrandMessageAdapter.OnLinksClickListener {
    @Override
    public final void onLinksClicked(List<StatPair> links) {
      if (listener != null) {
        listener.onMessagesChanged(links);
      }
    }
  }

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    @Override
    public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // No position check is done; every load-more event requests the next page.
      page++;
      loadMessages(tag, pageSize, page, loadMoreCallback);
    }
  }

  final class FirstPageCallback extends CommentListHandler {

    @Override public final void onRequestStart() {
      showLoading();
      adapter.clearMessages();
    }

    @Override public final void onFailure(int statusCode, String error_msg) {
      showEmpty();
    }

    /**
     * The adapter was already cleared in onRequestStart, so adding here fills an empty list.
     */
    @Override public final void onComments(List<Notification2> stat2s) {
      if (stat2s == null || stat2s.size() == 0)
        showEmpty();
      else {
        if (listener != null) {
          // count is the handler's own value, not the page size
          listener.onCountChanged(count);
        }
        // For example, 6 messages against a page size of 10 means there is no page 2, so load-more
        // is disabled.
        if (stat2s.size() < pageSize) {
          recyclerView.disableLoadmore();
        }


        showContent();
        adapter.addMessages(stat2s);
        adapter.notifyDataSetChanged();
      }
    }
  }

  final class LoadMoreCallback extends CommentListHandler {

    @Override public final void onFailure(int statusCode, String error_msg) {
      // A failed later page is reported as no more data and ends paging; rows already shown stay.
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }

    @Override public final void onComments(List<Notification2> stat2s) {
      if (stat2s == null || stat2s.size() == 0) {
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        // Appended to the existing rows; unlike a refresh, nothing is cleared first.
        adapter.addMessages(stat2s);
      }
      adapter.notifyDataSetChanged();
    }
  }
}
