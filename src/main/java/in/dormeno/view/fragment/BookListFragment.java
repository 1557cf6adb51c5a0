/*
 * Shows a paged list of books in a recycler view and leaves the fetching to a BookListListener set
 * on the public listener field. loadFirstPage resets the page to 1 and passes RefreshCallback,
 * which replaces the list contents. Scrolling to the end triggers BookListLoadMoreListener, which
 * advances pageIndex and passes LoadMoreCallback, which appends. With a null listener, no request
 * is made at all. Load-more is switched off by a short first page, an empty or failed later page,
 * or a shallow scroll, and reload switches it back on.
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
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public class BookListFragment extends BaseFragment {

  @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

  /**
   * Supplies the data and may take over loaded pages and clicks; when null, loads do nothing and
   * clicks open BookActivity.
   */
  public BookListListener listener;

  private BookListAdapter adapter;
  private View footerView;

  private BookListHandler refreshCallback;
  private BookListHandler loadMoreCallback;

  private int pageSize = 10;
  /**
   * Page number passed as the second loadBooks argument, starting at 1, not a row offset.
   */
  private int pageIndex = 1;

  private boolean autoLoad;

  /**
   * The title is stored in the arguments under "title"; this class does not read it back.
   */
  public static BookListFragment newInstance(String title) {
    BookListFragment fragment = new BookListFragment();

    Bundle args = new Bundle();
    args.putSerializable("title", title);

    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_book_list, null);
  }

  @Override protected void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    refreshCallback = new RefreshCallback();
    loadMoreCallback = new LoadMoreCallback();
    adapter = new BookListAdapter(getContext());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.reenableLoadmore();
    recyclerView.setOnLoadMoreListener(new BookListLoadMoreListener());
    footerView = View.inflate(getContext(), R.layout.widget_loadmore, null);
    adapter.setCustomLoadMoreView(footerView);

    recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
    recyclerView.showLoadMoreItemNum = pageSize + 1;
    adapter.listener = new BookClickListener();
    // autoLoad is private and never assigned, so it stays false and the first fetch waits for a
    // caller to run loadFirstPage or reload.
    if (autoLoad) {
      loadFirstPage();
    }
  }

  /**
   * Re-enabling load-more is needed because an earlier short, empty or failed page may have
   * disabled it.
   */
  @Override public final void reload() {
    adapter.clearBooks();
    adapter.notifyDataSetChanged();
    recyclerView.reenableLoadmore();
    loadFirstPage();
  }

  public final void loadFirstPage() {
    // Resetting to 1 makes later load-more requests count up from page 2.
    pageIndex = 1;
    if (listener != null) {
      listener.loadBooks(pageSize, pageIndex, refreshCallback);
    }
  }

  /**
   * handleBooksLoaded and handleBookClick return true when the listener has dealt with the event
   * itself, which skips the fragment's default handling.
   */
  public interface BookListListener {
    void loadBooks(int limit, int offset, BookListHandler callback);
    boolean handleBooksLoaded(List<Book> books);
    boolean handleBookClick(Book book);
  }

  /**
   * Loads nothing and declines every event, so when installed the fragment falls back to its own
   * click handling.
   */
  public static class NoOpBookListListener implements BookListListener {

    @Override public void loadBooks(int limit, int offset, BookListHandler callback) {
    }

    @Override public boolean handleBooksLoaded(List<Book> books) {
      return false;
    }

    @Override public boolean handleBookClick(Book book) {
      return false;
    }
  }

  final class BookClickListener implements BookListAdapter.OnBookListClickListener {
    @Override public final void onBookClick(Book book) {
      // Opens BookActivity with the book under the "book" extra unless a listener consumed the
      // click.
      if (listener == null || !listener.handleBookClick(book)) {
        Bundle extras = new Bundle();
        extras.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, extras);
      }
    }
  }

  final class LoadMoreCallback extends BookListHandler {

    /**
     * A failed page is treated like the end of the list: load-more stays off until reload.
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
      adapter.notifyDataSetChanged();
    }
  }

  final class RefreshCallback extends BookListHandler {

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
      // A listener returning true takes over the page, and the adapter and view state are left
      // untouched.
      if (listener == null || !listener.handleBooksLoaded(items)) {
        if (items == null || items.size() == 0) {
          showEmpty();
        } else {
          // A page shorter than pageSize, e.g. 7 of 10 books, means there is no next page, so
          // load-more is turned off at once.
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
  }

  final class BookListLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

    @Override public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
      Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
      // With pageSize 10, a last visible position of 10 or more requests the next page, while
      // position 9 disables load-more instead.
      if (maxLastVisiblePosition >= pageSize) {
        pageIndex++;
        if (listener != null) {
          listener.loadBooks(pageSize, pageIndex, loadMoreCallback);
        }
      } else {
        recyclerView.disableLoadmore();
      }
    }
  }
}
