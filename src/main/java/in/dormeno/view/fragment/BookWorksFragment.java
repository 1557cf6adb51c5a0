/*
 * Abstract base for book lists whose requests subclasses make through loadWorks, paged in a
 * recycler view. setupViews reads filters from the arguments into inherited fields and then loads
 * the first page at once. channel, keyword and sort go with every loadWorks call. The refresh
 * callback replaces the list. The load-more listener advances pageIndex, and its callback appends,
 * stopping on an empty or failed page or once the adapter holds 100 items.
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
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookCombatAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public abstract class BookWorksFragment extends WorksFragment {

  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

  private BookCombatAdapter adapter;
  private View footerView;

  private BookListHandler refreshCallback;
  private BookListHandler loadMoreCallback;

  private int pageSize = 10;
  private int pageIndex = 1;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_book_works_rank, null);
  }

  @Override protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    Bundle args = getArguments();
    // Each bundle key fills the field on its left as written, e.g. "order" fills keyword and
    // "works" fills sort; without arguments the fields keep their earlier values.
    if (args != null) {
      channel = args.getInt("channel");
      keyword = args.getString("order");
      sort = args.getString("works");
      author = args.getString("rank");
      // finished is false when "need_pay" is absent.
      finished = args.getBoolean("need_pay", false);
    }

    refreshCallback = new BookWorksRefreshCallback();
    loadMoreCallback = new BookWorksLoadMoreCallback();
    adapter = new BookCombatAdapter(getActivity());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new BookWorksLoadMoreListener());
    footerView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(footerView);

    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
    recyclerView.showLoadMoreItemNum = pageSize + 1;
    adapter.listener = new BookWorksClickListener();
    // The first page is requested as soon as views are set up, with no listener or flag to wait
    // for.
    loadFirstPage();
  }

  /**
   * Subclasses must deliver results to callback for the list to update; offset receives the page
   * number starting at 1.
   */
  abstract void loadWorks(int limit, int offset, int channel, String keyword, String sort, BookListHandler callback);

  /**
   * Re-enabling load-more undoes any earlier disable from a short, empty, failed or capped page.
   */
  @Override public final void reload() {
    adapter.clearBooks();
    adapter.notifyDataSetChanged();
    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  private void loadFirstPage() {
    pageIndex = 1;
    loadWorks(pageSize, pageIndex, channel, keyword, sort, refreshCallback);
  }

  /**
   * Every click opens BookActivity with the book under "book"; nothing can intercept it.
   */
  final class BookWorksClickListener implements BookCombatAdapter.OnBookClickListener {
    @Override public final void onBookClick(Book book) {
      Bundle extras = new Bundle();
      extras.putSerializable("book", book);
      Navigator.openActivityWithExtras(getActivity(), BookActivity.class, extras);
    }
  }

  final class BookWorksRefreshCallback extends BookListHandler {

    /**
     * Clearing at request start means a failed refresh leaves an empty adapter behind the empty
     * state.
     */
    @Override public final void onRequestStart() {
      showLoading();
      adapter.clearBooks();
    }

    @Override public final void onFailure(int code, String message) {
      showEmpty();
    }

    @Override public final void onLoaded(List<Book> items) {
      if (items == null || items.size() == 0) {
        showEmpty();
      } else {
        // A short first page, e.g. 4 books with pageSize 10, turns off load-more at once.
        if (items.size() < pageSize) {
          recyclerView.disableLoadmore();
        }
        showContent();
        adapter.addBooks(items);
        adapter.notifyDataSetChanged();
        recyclerView.scrollVerticallyToPosition(0);
      }
    }
  }

  final class BookWorksLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // With pageSize 10, a last visible position of 10 or more fetches the next page, and
      // anything lower disables load-more.
      if (maxLastVisiblePosition >= pageSize) {
        pageIndex++;
        loadWorks(pageSize, pageIndex, channel, keyword, sort, loadMoreCallback);
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }

  final class BookWorksLoadMoreCallback extends BookListHandler {

    /**
     * A failed page counts as the end of the list until reload.
     */
    @Override public final void onFailure(int code, String message) {
      ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
      recyclerView.disableLoadmore();
    }

    @Override public final void onLoaded(List<Book> items) {
      if (items == null || items.size() == 0) {
        ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
        recyclerView.disableLoadmore();
      } else {
        adapter.addBooks(items);
      }
      // rank lists stop loading more once 100 entries are shown
      if (adapter.getItemCount() >= 100) {
        recyclerView.disableLoadmore();
        Logger.warn(className, "rank list max:" + adapter.getItemCount());
      }
      adapter.notifyDataSetChanged();
    }
  }
}
