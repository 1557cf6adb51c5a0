/*
 * Shows a ranked list of books in pages, with at most one ad entry near the top, for the period
 * and category passed as arguments. Page 1 goes through FirstPageCallback, which stores it in
 * books and lets showBooks rebuild the adapter from that list. Depending on the ad switch, it then
 * inserts a null placeholder either at once or when an ad loader calls back. LoadMoreListener
 * requests later pages, and NextPageCallback appends them until a page comes back empty, a request
 * fails or the adapter reaches 100 items. BookClickListener opens either the ad's link or the
 * tapped book.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yumi.android.sdk.ads.publish.NativeContent;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookCombatAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.bean.Book;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.NativeAdManager;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

/**
 * 通用（排行榜）列表样式：列表+上拉加载更多
 */
public abstract class BaseBookRallyFragment extends BaseRallyFragment {
  /**
   * Built in setupViews; it also receives whichever ad field (nativeAd, expressAd or adUrl) the
   * first-page callback fills in.
   */
  BookCombatAdapter adapter;
  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

  private int pageSize = 10;              // 页面大小
  /**
   * 1-based; reset to 1 by loadFirstPage and raised by one before each load-more request.
   */
  private int page = 1;                   // 当前页码
  private BookListHandler firstPageCallback;      // 首页回调
  private BookListHandler nextPageCallback;       // 后页回调
  private View loadMoreView;              // 底部View

  /**
   * Implementations fetch page number page (1-based) of pageSize books for the given period and
   * category and report to callback.
   */
  abstract void loadPage(final int pageSize, final int page,
      final int period, final int category, BookListHandler callback);

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_book_list, null);
  }

  @Override protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);

    // Arguments are optional: without them, period and rallyId keep the values they already hold,
    // and those are what loadFirstPage sends.
    Bundle bundle = getArguments();
    if (bundle != null) {
      period = bundle.getInt("channel");
      rallyId = bundle.getInt("category");
    }

    firstPageCallback = new FirstPageCallback();
    nextPageCallback = new NextPageCallback();
    // Needed before any callback or tap is handled, since FirstPageCallback and the click listener
    // both read its adSwitch.
    upperAdManager = AdManager.getInstance();

    adapter = new BookCombatAdapter(getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();

    recyclerView.setOnLoadMoreListener(new LoadMoreListener());

    loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(loadMoreView);

    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(
        getResources().getDimensionPixelOffset(R.dimen.feed_divider)
    ));

    // 设置阈值
    recyclerView.showLoadMoreItemNum = pageSize + 1;

    adapter.listener = new BookClickListener();

    loadFirstPage();
  }

  /**
   * Clears only the adapter; FirstPageCallback then replaces books with the freshly loaded page.
   */
  @Override public final void reload() {
    adapter.clearBooks();
    adapter.notifyDataSetChanged();

    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  private void loadFirstPage() {
    page = 1;
    loadPage(pageSize, page, period, rallyId, firstPageCallback);
  }

  final class BookClickListener implements BookCombatAdapter.OnBookClickListener {
    @Override public final void onBookClick(Book book) {
      // A null book is the ad placeholder: with an ad switch of type 1 it opens the ad's URL in
      // IntentActivity and records a click event. Every other tap, including a null one when the
      // type is not 1, opens BookActivity with the book serialized.
      if (upperAdManager.adSwitch != null &&
          upperAdManager.adSwitch.getUpperAd().getAdType() == 1 && book == null) {
        Bundle bundle = new Bundle();
        bundle.putString("url", upperAdManager.adSwitch.getUpperAd().getAdUrl());
        Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
        EventTracker.getInstance().trackEvent("UpperClickEvent", "source", "Northwind");
      } else {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
      }
    }
  }

  final class NextPageCallback extends BookListHandler {
    @Override public final void onLoaded(List<Book> list) {
      if (list == null || list.size() == 0) {
        // 滚动到底了，什么也没获取到
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        // books is kept in step with the adapter, so a later showBooks rebuild keeps the appended
        // pages.
        books.addAll(list);
        adapter.addBooks(list);
      }

      // Rank lists stop at 100 items: once the adapter reports that many, load more is turned off
      // even if the last page was full.
      if (adapter.getItemCount() >= 100) {
        recyclerView.disableLoadmore();
        Logger.warn(className, "rank list max:" + adapter.getItemCount());
      }

      adapter.notifyDataSetChanged();
    }

    /**
     * A failed later page is handled like the end of data: toast and load more off.
     */
    @Override public final void onFailure(int statusCode, String error) {
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }
  }

  /**
   * The loaded pages, plus a null entry where an ad is inserted. showBooks rebuilds the adapter from
   * this list.
   */
  List<Book> books;
  /**
   * The express ad view currently shown; it is destroyed before a newly loaded one replaces it.
   */
  NativeExpressADView nativeAdView;
  /**
   * The listener this list keeps on NativeAdManager; it is dropped again when the view goes.
   */
  NativeAdManager.NativeAdListener nativeAdListener;
  private AdManager upperAdManager;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unregisters from the NativeAdManager singleton, so content that arrives after the view is
    // gone no longer reaches this fragment's list.
    NativeAdManager.getInstance().removeListener(nativeAdListener);
  }

  final class FirstPageCallback extends BookListHandler {
    @Override public final void onRequestStart() {
      showLoading();
      // The adapter is emptied as the request starts, so the rows shown afterwards come only from
      // this page.
      adapter.clearBooks();
    }

    @Override public final void onLoaded(List<Book> list) {
      // Only null counts as no data here; an empty list still goes through showBooks, which turns
      // load more off since 0 < pageSize, and it may still get an ad placeholder at index 0.
      if (list == null) {
        showEmpty();
      } else {
        // The delivered list itself becomes books, so the placeholder inserts and later appends
        // modify that list.
        books = list;
        showBooks();

        // 这里只处理置顶一个位置
        if (upperAdManager.adSwitch != null &&
            upperAdManager.adSwitch.getUpperAd().getAdType() == 0) {
          // Ad type 0 needs a second ad configuration that AdManager reports as available;
          // otherwise the page stays without an ad.
          if (upperAdManager.getUpperAd2() == null || !AdManager.isAdAvailable(upperAdManager.getUpperAd2().getUpperAd()))
            return;

          // incId picks the ad loader: 0 waits for native content from NativeAdManager, 2 requests
          // one express ad, and any other value adds no ad.
          switch (AdManager.getInstance().getUpperAd2().getIncId()) {
            case 0:
              // The previous listener is removed first, so repeated first-page loads leave only
              // the newest listener registered.
              NativeAdManager.getInstance().removeListener(nativeAdListener);
              NativeAdManager.getInstance().addListener(nativeAdListener = new NativeAdManager.NativeAdListener() {
                @Override public void onContentReady(NativeContent nativeContent) {
                  // min(1, size): with 5 books the placeholder goes to index 1, below the top
                  // entry; with 0 books it goes to index 0, since index 1 would be out of range
                  // for add.
                  int index = 1 > books.size() ? books.size() : 1;
                  books.add(index, null);

                  adapter.nativeAd = nativeContent;
                  showBooks();
                  EventTracker.getInstance().trackEvent("UpperEvent", "source", "YUMI");
                }

                @Override public void onNoContent() {
                  // Without content the list is left unchanged, and the empty state appears only
                  // if there is no book at all.
                  if (books == null || books.size() == 0) {
                    showEmpty();
                  }
                }
              });
              break;
            case 2:
              NativeExpressAD nad = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
                @Override public void onNoAD(AdError adError) {
                }

                @Override public void onADLoaded(List<NativeExpressADView> list) {
                  Log.e("iad", "onADLoaded: " + list.size());
                  if (nativeAdView != null) {
                    nativeAdView.destroy();
                  }
                  // Only the first delivered view is used; loadAD(1) below asks for a single ad.
                  nativeAdView = list.get(0);
                  int index = 1 > books.size() ? books.size() : 1;
                  books.add(index, null);

                  adapter.expressAd = nativeAdView;
                  showBooks();
                  EventTracker.getInstance().trackEvent("UpperEvent", "source", "GDT");
                }

                @Override public void onRenderFail(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onADExposure(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onADClicked(NativeExpressADView nativeExpressADView) {
                  EventTracker.getInstance().trackEvent("UpperClickEvent", "source", "GDT");
                }

                @Override public void onADClosed(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                }

                @Override public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                }
              });
              nad.setMaxVideoDuration(60);
              nad.loadAD(1);
              break;
          }
        } else if (upperAdManager.adSwitch != null &&
            upperAdManager.adSwitch.getUpperAd().getAdType() == 1) {
          // Unlike the two loader paths, the image ad entry is inserted right away.
          int index = 1 > books.size() ? books.size() : 1; // 置顶第一位有可能越界
          books.add(index, null);
          adapter.adUrl = upperAdManager.adSwitch.getUpperAd().getAdImage();
          showBooks();
          EventTracker.getInstance().trackEvent("UpperEvent", "source", "Northwind");
        }
      }
    }

    @Override public final void onFailure(int statusCode, String error) {
      showEmpty();
    }
  }

  /**
   * Rebuilds the adapter from books in full rather than appending, so a placeholder inserted after
   * the first display shows in place; books must already be set.
   */
  final void showBooks() {
    // books.size() includes any ad placeholder, and once load more is disabled here it stays off
    // until reload.
    if (books.size() < pageSize) {
      recyclerView.disableLoadmore();          // 停止加载更多
    }
    showContent();
    adapter.clearBooks();
    adapter.addBooks(books);
    adapter.notifyDataSetChanged();

    recyclerView.scrollVerticallyToPosition(0);    // 完成刷新
  }

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount +
          " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // E.g. with 10 rows loaded, reaching position 10 requests the next page; a last visible
      // position below 10 means the list is shorter than a page, so load more is switched off.
      if (maxLastVisiblePosition >= pageSize) {
        page++;
        // Later pages are appended to both the adapter and books.
        loadPage(pageSize, page, period, rallyId, nextPageCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }
}
