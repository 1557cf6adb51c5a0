/*
 * Shows a paged grid of books whose pages come from a pluggable PageLoader, with pull-to-refresh
 * and scroll-to-load-more. Subclasses set loader, and optionally autoLoad, before setupViews runs.
 * loadFirstPage requests page 1 through FirstPageCallback, which replaces the grid's contents.
 * Reaching the end of the list triggers LoadMoreListener, which increments page and requests
 * through MoreCallback, which appends. Load-more is switched off after a short first page, an
 * empty or failed later page, or once the item count reaches count. If loader is null, no request
 * is ever made.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.List;

public class BookGridFragment extends BaseFragment {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * Twelve books are requested per page, and the same value decides whether a first page counts
     * as short.
     */
    private int pageSize = 12;
    /**
     * The page number starts at 1, is reset by loadFirstPage, and is incremented before each
     * load-more request.
     */
    private int page = 1;
    private BookGridAdapter adapter;

    private BookListHandler firstPageCallback;
    private BookListHandler moreCallback;

    private View loadMoreView;

    private boolean refreshing;

    /**
     * Subclasses must assign the loader before super.setupViews so that autoLoad can use it.
     */
    public PageLoader loader;

    boolean autoLoad;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_grid, null);
    }

    @Override
    protected void setupViews(final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        this.firstPageCallback = new FirstPageCallback();
        this.moreCallback = new MoreCallback();
        this.refreshing = false;

        this.recyclerView.setDefaultOnRefreshListener(new GridRefreshListener());
        this.adapter = new BookGridAdapter(getContext());
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.book_grid_column)));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.reenableLoadmore();
        this.recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        this.loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        this.adapter.setCustomLoadMoreView(loadMoreView);
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.book_grid_column), getResources().getDimensionPixelSize(R.dimen.book_grid_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.book_grid_vertical_spacing)));
        // This value is derived from pageSize (13 with the default), so it follows any change to
        // the page size.
        this.recyclerView.showLoadMoreItemNum = pageSize + 1;
        this.adapter.clickListener = new ItemClickListener();
        if (this.autoLoad) {
            loadFirstPage();
        }
    }

    /**
     * Load-more is re-enabled because a short or empty earlier page may have disabled it.
     */
    @Override
    public final void reload() {
        adapter.clearBooks();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    public final void loadFirstPage() {
        page = 1;
        if (loader != null) {
            loader.load(pageSize, page, firstPageCallback);
        }
    }

    private final class GridRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            refreshing = true;
            BookGridFragment.this.reload();
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The page is incremented before the request and never rolled back. After a failure,
            // MoreCallback disables load-more instead.
            page++;
            if (loader != null) {
                loader.load(pageSize, page, moreCallback);
            }
        }
    }

    final class ItemClickListener implements BookGridAdapter.OnBookClickListener {
        @Override
        public final void onBookClick(Book book) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(BookGridFragment.this.getActivity(), BookActivity.class, bundle);
        }
    }

    final class FirstPageCallback extends BookListHandler {
        @Override
        public final void onRequestStart() {
            // The adapter is cleared as soon as a first-page request starts, before any data
            // arrives.
            showLoading();
            adapter.clearBooks();
        }

        @Override
        public final void onLoaded(List<Book> books) {
            if (loader != null) {
                PageLoader pl = loader;
            }
            // An empty first page shows the empty state and stops the spinner whether or not a
            // refresh was in progress.
            if (books == null || books.size() == 0) {
                showEmpty();
                refreshing = false;
                recyclerView.setRefreshing(false);
                return;
            }
            // Example: a first page of 7 books is below 12, so load-more is disabled at once.
            // Exactly 12 leaves it on, and an empty next page is then handled by MoreCallback.
            if (books.size() < pageSize) {
                recyclerView.disableLoadmore();
            }
            showContent();
            adapter.addBooks(books);
            adapter.notifyDataSetChanged();
            recyclerView.scrollVerticallyToPosition(0);
            // The refresh spinner is also ended on the empty and failure paths.
            if (refreshing) {
                refreshing = false;
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            showEmpty();
            refreshing = false;
            recyclerView.setRefreshing(false);
        }
    }

    final class MoreCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {
            // A null or empty later page means there are no more pages: a toast is shown and
            // load-more is switched off.
            if (books == null || books.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addBooks(books);
                if (adapter.getItemCount() >= count) {
                    recyclerView.disableLoadmore();
                    Logger.warn(className, "rank list max:" + adapter.getItemCount());
                }
            }
            // The adapter is notified in both branches, so the load-more footer is redrawn even
            // when no books were added.
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }

    /**
     * load receives the page size, the 1-based page number and the handler that should receive the
     * result.
     */
    public interface PageLoader {
        void load(int pageSize, int page, BookListHandler callback);
    }

    /**
     * The base load does nothing, so subclasses only need to override it; used as-is, no requests
     * are made.
     */
    public static class NoOpPageLoader implements PageLoader {
        @Override
        public void load(int pageSize, int page, BookListHandler callback) {
        }
    }
}
