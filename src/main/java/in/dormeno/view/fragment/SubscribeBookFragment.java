/*
 * Shows the logged-in user's subscribed books in a grid, or a login prompt when signed out.
 * setupViews builds the adapter, sorter and grid. If a shelf URL is already saved, it loads books
 * straight away. Otherwise it chains two requests: UserInfoCallback fetches the profile, then
 * ShelfUrlCallback reads the profile URL, saves the user and calls loadBooks. BookLoadCallback
 * sorts the result with BookHistoryComparator and flags books updated since they were last opened.
 * onResume reloads after a fresh login or when ReadingHistoryStore.loaded is set, and re-sorts
 * when the reading history was cleared after the last sort.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.adapter.BookGridAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.BookHistoryComparator;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubscribeBookFragment extends BaseFragment {

    /*views*/
    @Bind(R.id.ultimate_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.subscribe_count) TextView countText;
    @Bind(R.id.empty_subscribe) View emptySubscribeView;
    @Bind(R.id.request_login) View requestLoginView;
    @Bind(R.id.common_list) View commonListView;

    /*data*/
    private BookListHandler loadCallback;
    private BookGridAdapter bookAdapter;
    private BookHistoryComparator bookSorter;
    /**
     * Sent as the page size with every book request; page is reset to 1 before each fetch.
     */
    private int pageSize = 210;
    private int page = 1;
    /**
     * The ReadingHistoryStore.lastClearTime value in effect at the last sort; onResume compares
     * against it to decide whether to re-sort.
     */
    private long lastSortTime;
    /**
     * Taken from AccountPrefs or from ShelfUrlCallback, and must be set before loadBooks runs.
     */
    private String shelfUrl;
    /**
     * Login state at setup or at the last reload, so onResume can spot a login that happened while
     * another screen was open.
     */
    private boolean loggedIn;

    /**
     * The title is stored under "title" in the arguments; nothing in this class reads it back.
     */
    public static SubscribeBookFragment newInstance(String title) {
        SubscribeBookFragment fragment = new SubscribeBookFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_book, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        loadCallback = new BookLoadCallback();
        bookSorter = new BookHistoryComparator();
        bookAdapter = new BookGridAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.book_grid_column)));
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getInteger(R.integer.book_grid_column),
                getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)));
        // Tapping a book opens BookActivity through BookClickListener.
        bookAdapter.clickListener = new BookClickListener();
        loggedIn = AccountPrefs.isLoggedIn();
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            shelfUrl = AccountPrefs.getBookShelfUrl();
            // With no saved shelf URL, the profile-then-shelf request chain runs and calls
            // loadBooks at its end.
            if (TextUtils.isEmpty(shelfUrl)) {
                loadShelfUrl();
            } else {
                loadBooks();
            }
        } else {
            // The base showContent is called, not this class's override, so the list stays hidden
            // and only the login prompt is shown.
            super.showContent();
            emptySubscribeView.setVisibility(View.GONE);
            requestLoginView.setVisibility(View.VISIBLE);
            commonListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void showEmpty() {
        // Shows this fragment's own empty panel on top of the base content state, hiding the login
        // prompt and the list.
        super.showContent();
        emptySubscribeView.setVisibility(View.VISIBLE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.GONE);
    }

    @Override
    protected final void showContent() {
        super.showContent();
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.request_login)
    public void onRequestLoginClick(View view) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    /**
     * Always fetches page 1 of the shelf; shelfUrl must already be filled in.
     */
    public final void loadBooks() {
        page = 1;
        ApiHelper.getInstance().fetchBookPage(tag, shelfUrl, pageSize, page, loadCallback);
    }

    private void loadShelfUrl() {
        ApiHelper.getInstance().fetchProfile(tag, new UserInfoCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the user logged in since the last check, or when the history store's loaded
        // flag is set. The flag is cleared afterwards so the next resume does not reload again.
        if ((!loggedIn && AccountPrefs.isLoggedIn()) || ReadingHistoryStore.getInstance().loaded) {
            loggedIn = AccountPrefs.isLoggedIn();
            showContent();
            shelfUrl = AccountPrefs.getBookShelfUrl();
            if (TextUtils.isEmpty(shelfUrl)) {
                loadShelfUrl();
            } else {
                loadBooks();
            }
            ReadingHistoryStore.getInstance().loaded = false;
        }
        // Example: lastSortTime 0 and lastClearTime 0 means no re-sort. Clearing the history
        // raises lastClearTime, so the next resume re-sorts once and copies that value into
        // lastSortTime.
        boolean needReSort = lastSortTime < ReadingHistoryStore.getInstance().lastClearTime;
        if (needReSort) {
            Logger.warn(className, "update sort");
            // The adapter's own list is sorted in place and then handed back to it with fresh
            // new-book flags.
            List<Book> bookList = bookAdapter.books;
            if (bookList != null && bookList.size() > 0) {
                Collections.sort(bookList, bookSorter);
            }
            bookAdapter.addBooks(bookList);
            bookAdapter.clearNewBookIds();
            bookAdapter.addNewBookIds(findUpdatedBookIds(bookList));
            bookAdapter.notifyDataSetChanged();
            lastSortTime = ReadingHistoryStore.getInstance().lastClearTime;
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the ids of books that were never
     * opened, or whose updated time is later than their last open. Example: book 7 updated at 500
     * and opened at 400 is included, but opened at 600 it is not.
     */
    private static Set<Integer> findUpdatedBookIds(List<Book> bookList) {
        if (bookList == null || bookList.size() == 0) {
            return null;
        }
        Set<Integer> newBooks = new HashSet<>();
        List<OpenBookHistory> bookHistories = DbHelper.getInstance().findOpenBookHistories();
        Map<Integer, OpenBookHistory> bookHistoryMap = new HashMap<>();
        if (bookHistories != null && bookHistories.size() > 0) {
            for (OpenBookHistory bookHistory : bookHistories) {
                // If several history rows share a book id, the last one in the list wins.
                bookHistoryMap.put(bookHistory.getBookId(), bookHistory);
            }
        }
        for (Book book : bookList) {
            OpenBookHistory bookHistory = bookHistoryMap.get(book.getId());
            if (bookHistory == null) {
                newBooks.add(book.getId());
            } else if (bookHistory.getTime() < book.getUpdatedTime()) {
                newBooks.add(book.getId());
            }
        }
        return newBooks;
    }

    /**
     * First step of the shelf URL lookup; on success it requests the user's profile URL and hands
     * the reply to ShelfUrlCallback.
     */
    private final class UserInfoCallback extends UserUpdateHandler {

        @Override
        public final void onRequestStart() {
        }

        @Override
        public final void onUser(User user) {
            ApiHelper.getInstance().requestGet(tag, user.getProfileUrl(), new ShelfUrlCallback());
        }

        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }
    }

    /**
     * Second step: takes the shelf URL from the returned user and saves the user, so the next
     * setup can skip this chain, then loads the books.
     */
    private final class ShelfUrlCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            showContent();
            shelfUrl = user.getBookShelfUrl();
            AccountPrefs.saveUser(user);
            loadBooks();
        }

        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }
    }

    /**
     * Handles the book page reply. The adapter is cleared at request start so books from a
     * previous load never mix with the new page.
     */
    final class BookLoadCallback extends BookListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
            bookAdapter.clearBooks();
        }

        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }

        @Override
        public final void onLoaded(List<Book> bookList) {
            // count comes from the handler: 0 hides the label, otherwise it is formatted together
            // with the fixed "200".
            if (count == 0) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(getString(R.string.activity_subscribe_count, String.valueOf(count),
                        "200"));
            }
            if (bookList != null && bookList.size() != 0) {
                showContent();
                // Set before every sort so the comparator is in unread-first mode for this load.
                bookSorter.unreadFirst = true;
                Collections.sort(bookList, bookSorter);
                bookAdapter.addBooks(bookList);
                bookAdapter.clearNewBookIds();
                // Uses the adapter's list after addBooks, so the flags match exactly what the grid
                // shows.
                bookAdapter.addNewBookIds(findUpdatedBookIds(bookAdapter.books));
                bookAdapter.notifyDataSetChanged();
                // Records the current clear time so onResume skips re-sorting until the history is
                // cleared again.
                lastSortTime = ReadingHistoryStore.getInstance().lastClearTime;
            } else {
                showEmpty();
            }
        }
    }
    /**
     * Passes the whole Book to BookActivity, serialized under "book".
     */
    final class BookClickListener implements BookGridAdapter.OnBookClickListener {
        @Override
        public final void onBookClick(Book book) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
        }
    }
}
