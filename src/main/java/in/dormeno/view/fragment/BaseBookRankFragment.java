/*
 * Shows a paged, ranked list of books in a recycler view and splices one brand ad slot into it.
 * setupViews reads the rank filters from the arguments, wires the adapter and load-more listener,
 * then requests page 1 through the subclass's loadBooks with firstPageCallback; later pages go
 * through LoadMoreListener and rankCallback. The books field holds every shown row, with a null
 * entry marking the ad slot, and showBooks copies it into the adapter wholesale. AdManager's
 * switch picks the ad source: an SDK-loaded ad for type 0, an in-house image for type 1.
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

public abstract class BaseBookRankFragment extends BaseRankFragment {
  /**
   * Rows requested per page; a page shorter than this is taken as the last one.
   */
  private int pageSize = 10;
  /**
   * 1-based page number sent to loadBooks; reset by loadFirstPage and advanced by
   * LoadMoreListener.
   */
  private int page = 1;
  @Bind(R.id.ultimate_recycler_view)
  UltimateRecyclerView recyclerView;
  BookCombatAdapter adapter;
  private View loadMoreView;

  /**
   * Both handlers are built once in setupViews and reused for every request of their kind.
   */
  private BookListHandler firstPageCallback;
  private BookListHandler rankCallback;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the layout's root layout params are not resolved against the
    // container.
    return inflater.inflate(R.layout.fragment_book_list, null);
  }

  @Override protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    // Arguments are optional; without them the filter fields keep whatever values they already
    // hold.
    Bundle bundle = getArguments();
    if (bundle != null) {
      rankOffset = bundle.getInt("channel");
      period = bundle.getInt("period");
      type = bundle.getInt("type");
      category = bundle.getInt("category");
    }

    firstPageCallback = new FirstPageCallback();
    rankCallback = new RankListCallback();

    // adManager has to be set before the first page arrives, since FirstPageCallback and
    // BookClickListener read its switch.
    adManager = AdManager.getInstance();

    //添加recycleerView
    adapter = new BookCombatAdapter(getActivity());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new LoadMoreListener());
    loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(loadMoreView);
    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
    recyclerView.showLoadMoreItemNum = pageSize + 1;

    adapter.listener = new BookClickListener();

    // The first request goes out as soon as the views are wired; reload repeats it.
    loadFirstPage();
  }

  @Override final public void reload() {
    // Clearing the adapter and re-enabling load-more first lets a list that earlier hit its last
    // page or the 100-item cap page again.
    adapter.clearBooks();
    adapter.notifyDataSetChanged();
    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  private void loadFirstPage() {
    // Resetting page here means the next load-more asks for page 2 however far the previous list
    // had got.
    page = 1;
    loadBooks(pageSize, page, rankOffset, period, type, category, firstPageCallback);
  }

  /**
   * Implemented per ranking to fetch one page with the given filters; the result goes to handler,
   * which decides whether it replaces or extends the list.
   */
  abstract void loadBooks(int page_size, int page, int channel, int period, int type, int category, BookListHandler handler);

  final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // Another page is requested only when the last visible position reaches pageSize; for
      // example, if the last visible position is 6, then 6 < 10, so load-more is switched off
      // instead of requesting page 2.
      if (maxLastVisiblePosition >= pageSize) {
        page++;
        loadBooks(pageSize, page, rankOffset, period, type, category, rankCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }

  final class FirstPageCallback extends BookListHandler {
    /**
     * Old rows are cleared as soon as a first-page request starts, so a reload never shows the
     * previous ranking under the loading state.
     */
    @Override public final void onRequestStart() {
      showLoading();
      adapter.clearBooks();
    }

    @Override public final void onFailure(int statusCode, String error_msg) {
      showEmpty();
    }

    @Override public final void onLoaded(List<Book> books) {
      // Only a null list counts as empty here; a non-null empty list still goes through showBooks,
      // which then disables load-more because 0 < pageSize.
      if (books == null)
        showEmpty();
      else {

        // The received list itself is kept and later mutated, so it must be modifiable for the ad
        // insertions below and for RankListCallback's addAll.
        BaseBookRankFragment.this.books = books;

        showBooks();
        // For ad type 0 the list is shown first and shown again once the ad arrives
        // asynchronously.
        if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 0) {
          if (adManager.getBrandAd2() != null && AdManager.isAdAvailable(adManager.getBrandAd2().getBrandAd())) {
            // Only ids 0 and 2 start an ad request; any other id leaves the list without an ad
            // slot.
            switch (AdManager.getInstance().getBrandAd2().getIncId()) {
              case 0:    //yumi 广告
                NativeAdManager.getInstance().addListener(new NativeAdManager.NativeAdListener() {
                  @Override public void onContentReady(NativeContent nativeContent) {
                    // The ad goes after the first book; with an empty list the position is clamped
                    // to 0 so add does not throw.
                    int position = 1;
                    if (position > BaseBookRankFragment.this.books.size()) {
                      position = BaseBookRankFragment.this.books.size();
                    }
                    // Inserting null shifts every later book down one; showBooks then refills the
                    // adapter from the whole list.
                    BaseBookRankFragment.this.books.add(position, null);
                    adapter.nativeAd = nativeContent;
                    showBooks();
                    EventTracker.getInstance().trackEvent("BrandEvent", "source", "YUMI");
                  }

                  @Override public void onNoContent() {
                    // Switches to the empty state only when there are no books; an existing list
                    // stays visible without an ad.
                    if (BaseBookRankFragment.this.books == null || BaseBookRankFragment.this.books.size() == 0)
                      showEmpty();
                  }
                });
                break;
              case 2:    //广点通广告
                // Requests a full-width, auto-height express ad; the listener below inserts the
                // slot into the list when it loads.
                com.qq.e.ads.nativ.NativeExpressAD nativeExpressAD = new com.qq.e.ads.nativ.NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID",
                    "YOUR_GDT_POS_ID", new com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener() {
                  @Override public void onNoAD(AdError adError) {
                  }

                  @Override public void onADLoaded(List<com.qq.e.ads.nativ.NativeExpressADView> adList) {
                    Log.e("iad", "onADLoaded: " + adList.size());
                    // The previously held express view is destroyed before the field is
                    // overwritten with the new one.
                    if (nativeAdView != null) {
                      nativeAdView.destroy();
                    }
                    nativeAdView = adList.get(0);
                    // Same slot rule as the other ad source: after the first book, clamped to the
                    // list size.
                    int position = 1;
                    if (position > BaseBookRankFragment.this.books.size()) {
                      position = BaseBookRankFragment.this.books.size();
                    }
                    BaseBookRankFragment.this.books.add(position, null);

                    adapter.expressAd = nativeAdView;

                    showBooks();

                    EventTracker.getInstance().trackEvent("BrandEvent", "source", "GDT");
                  }

                  @Override public void onRenderFail(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  @Override public void onRenderSuccess(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  @Override public void onADExposure(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  // Only clicks are tracked here; the other lifecycle events are ignored.
                  @Override public void onADClicked(com.qq.e.ads.nativ.NativeExpressADView adView) {
                    EventTracker.getInstance().trackEvent("BrandClickEvent", "source", "GDT");
                  }

                  @Override public void onADClosed(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  @Override public void onADLeftApplication(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  @Override public void onADOpenOverlay(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }

                  @Override public void onADCloseOverlay(com.qq.e.ads.nativ.NativeExpressADView adView) {
                  }
                });
                // Caps video creatives at 60 seconds and asks for exactly one ad, which is why
                // only the first entry of adList is used.
                nativeExpressAD.setMaxVideoDuration(60);
                nativeExpressAD.loadAD(1);
                break;
            }
          }
        } else if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 1) {
          // The in-house ad (type 1) needs no request, so its slot is inserted and shown right
          // away.
          int position = 1;
          if (position > books.size()) {
            position = books.size();
          }
          // a null item stands for the brand ad slot
          books.add(position, null);
          // The image comes from getBrandAd(), as does the click URL in BookClickListener.
          adapter.adUrl = adManager.adSwitch.getBrandAd().getAdImage();
          showBooks();
          EventTracker.getInstance().trackEvent("BrandEvent", "source", "Inhouse");
        }
      }
    }
  }

  /**
   * Rebuilds the adapter from books instead of appending, then scrolls to the top; the null ad
   * slot counts toward size, so 9 books plus an ad make 10 and leave load-more enabled.
   */
  final void showBooks() {
    if (books.size() < pageSize) {
      recyclerView.disableLoadmore();
    }
    showContent();
    adapter.clearBooks();
    adapter.addBooks(books);
    adapter.notifyDataSetChanged();
    recyclerView.scrollVerticallyToPosition(0);
  }

  /**
   * All rows on screen, including a null ad slot; replaced by each first page and extended by
   * RankListCallback.
   */
  List<Book> books;
  /**
   * Kept so the previous express ad view can be destroyed when a new one loads.
   */
  NativeExpressADView nativeAdView;

  private AdManager adManager;

  final class BookClickListener implements BookCombatAdapter.OnBookClickListener {
    @Override
    public final void onBookClick(Book book) {
      // A null book is handled as the ad row only when the in-house type is active; its link then
      // opens in IntentActivity.
      if (adManager.adSwitch != null && adManager.adSwitch.getBrandAd().getAdType() == 1 && book == null) {
        Bundle bundle = new Bundle();
        bundle.putString("url", adManager.adSwitch.getBrandAd().getAdUrl());
        Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
        EventTracker.getInstance().trackEvent("BrandClickEvent", "source", "Inhouse");
      } else {
        Bundle bundle = new Bundle();
        // The book is passed whole as a Serializable extra for BookActivity.
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
      }
    }
  }

  final class RankListCallback extends BookListHandler {

    /**
     * Any failure on a later page is handled as the end of the list.
     */
    @Override public final void onFailure(int statusCode, String error_msg) {
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }

    @Override public final void onLoaded(List<Book> books) {
      if (books != null && books.size() != 0) {
        // Appended to both books and the adapter so a later showBooks rebuild keeps these rows.
        BaseBookRankFragment.this.books.addAll(books);
        adapter.addBooks(books);
      } else {
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      }
      // Hard stop once the adapter reports 100 or more items, whether or not the server has more;
      // for example ten full pages of 10 books reach it.
      if (adapter.getItemCount() >= 100) {
        recyclerView.disableLoadmore();
        Logger.warn(className, "rank list max:" + adapter.getItemCount());
      }
      adapter.notifyDataSetChanged();
    }
  }
}
