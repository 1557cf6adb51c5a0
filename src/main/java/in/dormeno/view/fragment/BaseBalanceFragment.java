/*
 * Shows a paged list of coin records that loads page 1 during setup and appends later pages as the
 * user scrolls to the end. Subclasses supply loadPage, which fetches one page of pageSize records
 * and reports to the callback passed in: FirstPageCallback replaces the list or shows the empty
 * state, and NextPageCallback appends. LoadMoreListener advances the page counter. Load more stays
 * on until a short first page, an empty or failed later page, or a short scroll switches it off,
 * and reload clears the list and starts again at page 1.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.ItemDataListCallback;
import in.dormeno.control.adapter.TransactionListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.CoinRecord;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

/**
 * 一般列表样式：列表+上拉加载更多
 */
public abstract class BaseBalanceFragment extends BaseFragment {
  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

  private int pageSize = 10;              // 页面大小
  /**
   * 1-based; reset to 1 by loadFirstPage and raised by one before each load-more request.
   */
  private int page = 1;                   // 当前页码
  private ItemDataListCallback firstPageCallback;      // 首页回调
  private ItemDataListCallback nextPageCallback;       // 后页回调
  protected TransactionListAdapter adapter;          // 列表适配器
  private View loadMoreView;              // 底部View

  /**
   * Implementations fetch page number page (1-based, pageSize records each) and deliver the result
   * or the failure to callback.
   */
  abstract void loadPage(final int pageSize,
      final int page, ItemDataListCallback callback);

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_transaction, null);
  }

  @Override protected void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);

    firstPageCallback = new FirstPageCallback();
    nextPageCallback = new NextPageCallback();

    adapter = new TransactionListAdapter(getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // Load more is switched on here and again in reload, because the callbacks switch it off once
    // the data runs out.
    recyclerView.reenableLoadmore();

    recyclerView.setOnLoadMoreListener(new LoadMoreListener());

    loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(loadMoreView);

    // divider
    recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));

    // 设置阈值
    recyclerView.showLoadMoreItemNum = pageSize + 1;

    // The first request goes out only after the adapter, both callbacks and the listener exist,
    // since its result is delivered through them.
    loadFirstPage();
  }

  /**
   * Empties the list at once, re-enables the load more that an earlier end of data may have
   * disabled, and fetches page 1 again.
   */
  @Override public final void reload() {
    adapter.clearTransactions();
    adapter.notifyDataSetChanged();

    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  private void loadFirstPage() {
    // Resetting page here makes the next load-more request after a reload ask for page 2.
    page = 1;
    loadPage(pageSize, page, firstPageCallback);
  }

  final class NextPageCallback extends ItemDataListCallback {
    @Override public final void onItemDataList(List<CoinRecord> list) {
      // A null or empty later page means the end was reached: a toast is shown and load more
      // stops, so no further page is requested.
      if (list == null || list.size() == 0) {
        // 滚动到底了，什么也没获取到
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        adapter.addTransactions(list);
      }
      adapter.notifyDataSetChanged();
    }

    /**
     * A failed later page is handled like the end of data, with the same toast and load more
     * switched off.
     */
    @Override public final void onFailure(int statusCode, String error) {
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }
  }

  final class FirstPageCallback extends ItemDataListCallback {
    @Override public final void onRequestStart() {
      showLoading();
      // The adapter is emptied as the request starts, so the rows shown afterwards come only from
      // this first page.
      adapter.clearTransactions();
    }

    @Override public final void onItemDataList(List<CoinRecord> list) {
      if (list == null || list.size() == 0) {
        showEmpty();
      } else {
        // A page shorter than pageSize means there is nothing more; e.g. 7 records with pageSize
        // 10 turns load more off.
        if (list.size() < pageSize) {
          recyclerView.disableLoadmore();          // 停止加载更多
        }
        showContent();
        adapter.addTransactions(list);
        adapter.notifyDataSetChanged();

        recyclerView.scrollVerticallyToPosition(0);    // 完成刷新
      }
    }

    @Override public final void onFailure(int statusCode, String error) {
      showEmpty();
    }
  }

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount +
          " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // Only asks for the next page once the last visible position reaches pageSize; e.g. with 10
      // rows loaded, reaching position 10 requests page 2, while a last visible position of 6
      // means less than a full page exists and load more is switched off.
      if (maxLastVisiblePosition >= pageSize) {
        page++;
        loadPage(pageSize, page, nextPageCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }
}
