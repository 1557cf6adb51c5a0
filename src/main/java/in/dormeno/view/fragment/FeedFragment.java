/*
 * Shows a paged feed of explore items to a logged-in user, or a login prompt otherwise, by
 * switching among three panels: empty, login request and list. When the user is logged in and
 * subscribed books are stored locally, the feed waits on a chain of requests: the profile, the
 * user record from its profile url, the server's subscribed book page, and then a sync of the
 * local subscriptions that loads the first page when it finishes. Without local subscriptions the
 * first page is fetched straight away, and a failure of the profile or user request falls back to
 * the same call. The page field is shared by the first-page, refresh and load-more requests: the
 * first two reset it to 1, and load more increments it before asking for the next pageSize items.
 */
package in.dormeno.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BeanListListener;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.DataBeanHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.adapter.ExploreAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.IdCheckResult;
import in.dormeno.model.bean.MessageItem;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.HashMap;
import java.util.List;

public class FeedFragment extends BaseFragment {
    @Bind(R.id.ultimate_recycler_view) UltimateRecyclerView recyclerView;

    private ExploreAdapter adapter;
    private View loadMoreView;

    @Bind(R.id.empty_feed) View emptyFeedView;
    @Bind(R.id.request_login) View requestLoginView;
    @Bind(R.id.common_list) View commonListView;

    /**
     * Sent with every feed request; a page that returns fewer items than this is treated as the
     * last one and turns load more off.
     */
    private int pageSize = 10;
    /**
     * 1-based page number; loadFirstPage and refresh reset it to 1, and each load more increases
     * it by one.
     */
    private int page = 1;
    /**
     * The login state last acted on; onResume compares it with the current state to start loading
     * once the user has logged in.
     */
    private boolean loggedIn;

    private FirstPageCallback firstPageCallback;
    private NextPageCallback nextPageCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed, null);

    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        firstPageCallback = new FirstPageCallback();
        nextPageCallback = new NextPageCallback();

        adapter = new ExploreAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        recyclerView.setDefaultOnRefreshListener(new RefreshListener());
        recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        ExploreItemListener itemListener = new ExploreItemListener();
        adapter.contentBinder.setListener(itemListener);
        adapter.bookBinder.setListener(itemListener);

        showEmpty();

        loggedIn = AccountPrefs.isLoggedIn();
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            // With local subscriptions the profile chain runs first so they are synced before the
            // feed loads; otherwise the first page is fetched directly.
            if (hasSubscribedBooks()) {
                loadProfile();
            } else {
                loadFirstPage();
            }
        } else {
            showLoginRequest();
        }
    }

    @OnClick(R.id.request_login) public void onRequestLoginClick(View v) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only on a change from logged out to logged in, so coming back to a screen that was
        // already logged in does not reload it.
        if (!loggedIn && AccountPrefs.isLoggedIn()) {
            loggedIn = AccountPrefs.isLoggedIn();
            showContent();
            if (hasSubscribedBooks()) {
                loadProfile();
            } else {
                loadFirstPage();
            }
        }
    }

    /**
     * True only when the database returns a non-empty list; a null list counts as none.
     */
    private static boolean hasSubscribedBooks() {
        List<Book> books = DbHelper.getInstance().findSubscribedBooks();
        return books != null && books.size() > 0;
    }

    private void loadProfile() {
        ApiHelper.getInstance().fetchProfile(tag, new ProfileCallback());
    }

    @Override
    public final void reload() {
        // Load more is re-enabled because an earlier short page may have turned it off; the items
        // are cleared before page 1 is fetched again.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    /**
     * Each of the three show methods calls the base showContent to leave the base loading state
     * and then makes exactly one of the empty, login and list panels visible.
     */
    private void showLoginRequest() {
        super.showContent();
        emptyFeedView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.VISIBLE);
        commonListView.setVisibility(View.GONE);
    }

    @Override
    protected final void showEmpty() {
        super.showContent();
        emptyFeedView.setVisibility(View.VISIBLE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.GONE);
    }

    @Override
    protected final void showContent() {
        super.showContent();
        emptyFeedView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.VISIBLE);
    }

    private String bookSyncUrl;
    private String bookShelfUrl;

    /**
     * Total reported by the subscribed book request and copied from the handler's count in
     * onFinish; it sets how many local books can still be synced.
     */
    private int feedCount;

    private final class ProfileCallback extends UserUpdateHandler {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onUser(User user) {
            // The first answer is used only for its profile url; the user record fetched from
            // there drives the next step.
            ApiHelper.getInstance().requestGet(tag, user.getProfileUrl(), new UserCallback());
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            loadFirstPage();
        }
    }

    private final class UserCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            showContent();
            // The user is saved to preferences, then the shelf is fetched for the current page and
            // pageSize; only the total count it leaves in the handler is used later.
            bookSyncUrl = user.getBookSyncUrl();
            bookShelfUrl = user.getBookShelfUrl();
            AccountPrefs.saveUser(user);
            ApiHelper.getInstance().fetchBookPage(tag, bookShelfUrl, pageSize,
                    page, new SubscribedBooksCallback());
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            loadFirstPage();
        }
    }

    /**
     * onLoaded and onFailure do nothing; all the work happens in onFinish, which syncs at most 200
     * minus the server count of local subscriptions.
     */
    private final class SubscribedBooksCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {

        }

        @Override
        public final void onFailure(int errorCode, String error_msg) {

        }

        @Override
        public final void onFinish() {
            feedCount = count;
            List<Book> localBooks = DbHelper.getInstance().findSubscribedBooks();
            if (localBooks != null && localBooks.size() != 0) {
                StringBuilder builder = new StringBuilder();
                int syncCount = 0;
                int backupCount = 0;
                // With feedCount 195 and 8 local books, indexes 0 to 4 are synced and indexes 5 to
                // 7 are unsubscribed locally; with feedCount 200 or more, every local book is
                // unsubscribed.
                for (int index = 0; index < localBooks.size(); index++) {
                    Book book = localBooks.get(index);
                    // at most 200 books in total: the ones past that are marked as backup instead of synced
                    if (index < (200 - feedCount)) {
                        builder.append(String.valueOf(book.getId())).append(",");
                        syncCount++;
                    } else {
                        DbHelper.getInstance().unsubscribeBook(book);
                        backupCount++;
                        Logger.warn(className, "mark subscribe backup:" + book.getId());
                    }
                }

                // An empty builder means no book is left to sync, so the feed loads without a sync
                // request.
                if (builder.length() == 0) {
                    loadFirstPage();
                } else {
                    // Drops the trailing comma, so ids 3, 8 and 12 are sent as 3,8,12.
                    String books = builder.toString().substring(0, builder.length() - 1);
                    Logger.warn(className, "sync book:" + books);
                    Logger.warn(className, "feedCount:" + feedCount + " syncCount:" + syncCount + " back up count:" + backupCount);
                    ApiHelper helper = ApiHelper.getInstance();
                    // The sync url comes from preferences under book_sync_url with an empty
                    // fallback, and the post carries the account token and the id list.
                    String syncUrl = AccountPrefs.getPrefs().getString("book_sync_url", "");
                    BookSyncCallback callback = new BookSyncCallback();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", AccountPrefs.getToken());
                    params.put("books", books);
                    helper.requestPost(tag, syncUrl, params, callback);
                }
            }
        }
    }

    /**
     * Applies the server's check of the sent ids: each id in notFound is unsubscribed from every
     * local book with that id, each id in exist is subscribed again, and onFinish then loads the
     * first page.
     */
    private final class BookSyncCallback extends DataBeanHandler {

        @Override
        public final void onLoaded(IdCheckResult result) {
            List<Integer> noExistIds = result.notFound;
            if (noExistIds != null && noExistIds.size() > 0) {
                List<Book> localBooks = DbHelper.getInstance().findSubscribedBooks();
                for (int id : noExistIds) {
                    if (localBooks != null) {
                        for (Book book : localBooks) {
                            if (book.getId() == id) {
                                DbHelper.getInstance().unsubscribeBook(book);
                            }
                        }
                    }
                    Logger.warn(className, "deleteSubscribe:" + id);
                }
            }

            List<Integer> existIds = result.exist;
            if (existIds != null && existIds.size() > 0) {
                for (int id : existIds) {
                    DbHelper.getInstance().subscribeBook(id);
                    Logger.warn(className, "deleteSubscribe:" + id);
                }
            }
        }

        @Override
        public final void onFailure(int errorCode, String error_msg) {
            Logger.warn(className, "sync book fail:" + errorCode + " " + error_msg);
        }

        @Override
        public void onFinish() {
            loadFirstPage();
        }
    }

    /**
     * Resets page to 1 and reuses firstPageCallback, which clears the adapter when the request
     * starts.
     */
    public final void loadFirstPage() {
        page = 1;
        ApiHelper.getInstance().fetchExplore(tag, pageSize, page, firstPageCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here re-reads the login state and reruns the same start sequence as
        // setupViews.
        loggedIn = AccountPrefs.isLoggedIn();
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            if (hasSubscribedBooks()) {
                loadProfile();
            } else {
                loadFirstPage();
            }
        } else {
            showLoginRequest();
        }
    }

    /**
     * A first page with no items shows the empty panel. One shorter than pageSize turns off load
     * more, since no further page is expected: 7 items with a pageSize of 10 leaves 7 rows and no
     * load more.
     */
    final class FirstPageCallback extends BeanListListener {
        @Override
        public void onRequestStart() {
            showLoading();
            adapter.clearItems();
        }

        @Override
        public void onFailure(int errorCode, String error_msg) {
            showEmpty();
        }

        @Override
        public void onSuccess(List<MessageItem> messageItems) {
            if (messageItems == null || messageItems.size() == 0) {
                showEmpty();
                return;
            }

            if (messageItems.size() < pageSize) {
                recyclerView.disableLoadmore();
            }
            showContent();
            adapter.addItems(messageItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Next pages are appended to the list; an empty page or a failure shows a no-more-data toast
     * and turns load more off.
     */
    final class NextPageCallback extends BeanListListener {
        @Override
        public void onFailure(int errorCode, String error_msg) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onSuccess(List<MessageItem> messageItems) {
            if (messageItems == null || messageItems.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addItems(messageItems);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-enables load more, resets page to 1 and fetches the first page with a fresh
     * RefreshCallback.
     */
    final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            recyclerView.reenableLoadmore();
            page = 1;
            ApiHelper.getInstance().fetchExplore(tag, pageSize, page, new RefreshCallback());
        }
    }

    /**
     * Unlike FirstPageCallback, this keeps the old items on screen until new ones arrive and then
     * replaces them; the empty onRequestStart keeps the loading state from covering the spinner,
     * and onFinish stops the spinner.
     */
    final class RefreshCallback extends BeanListListener {

        @Override
        public void onRequestStart() {

        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            showEmpty();
        }

        @Override
        public void onSuccess(List<MessageItem> items) {
            if (items == null || items.size() == 0) {
                showEmpty();
                return;
            }

            if (items.size() < pageSize) {
                recyclerView.disableLoadmore();
            }
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            showContent();
        }

        @Override
        public void onFinish() {
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * Opens the selected user's page, or opens the tapped text's link in IntentActivity; an empty
     * or null link is ignored.
     */
    final class ExploreItemListener implements ExploreAdapter.ExploreListener {
        @Override
        public void onUserSelected(User user) {
            Bundle args = new Bundle();
            args.putSerializable("user", user);
            Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, args);
        }

        @Override
        public void onTextSelected(String link) {
            if (!TextUtils.isEmpty(link)) {
                Bundle args = new Bundle();
                args.putSerializable("url", link);
                Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, args);
            }
        }
    }

    /**
     * page is incremented before the request, so the first load more after a first page asks for
     * page 2 through nextPageCallback.
     */
    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            page++;
            ApiHelper.getInstance().fetchExplore(tag, pageSize, page, nextPageCallback);
        }
    }
}
