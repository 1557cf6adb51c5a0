/*
 * Shows a paged list of Notification2 messages in an UltimateRecyclerView, and leaves each fetch
 * to subclasses through the abstract loadData. setupViews creates the adapter and the callbacks
 * that loadData(Bundle) then relies on: that method wires up the list and asks for page 1. Reload,
 * pull-to-refresh and scrolling to the end all share the page counter. The initial callback clears
 * and refills the adapter, the refresh callback replaces its rows, and the load-more callback
 * appends rows. A page shorter than pageSize turns load-more off.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.CommentListHandler;
import in.dormeno.control.adapter.MessageAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Notification2;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.IntentActivity;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public abstract class BaseMessageFragment extends BaseFragment {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    private MessageAdapter adapter;
    private CommentListHandler initialCallback;
    private CommentListHandler loadMoreCallback;
    private View footer;
    private Listener listener;

    /**
     * The page size of 10 is sent with each request and also serves as the short-page test in
     * every callback.
     */
    private int pageSize = 10;
    /**
     * Pages are numbered from 1. Reload and refresh set this back to 1, and each load-more adds
     * one.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_message, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Initialize adapters
        adapter = new MessageAdapter(getContext());
        initialCallback = new MessageInitialCallback();
        loadMoreCallback = new MessageLoadMoreCallback();
    }

    @Override
    protected final void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // Initialize recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        // Load-more is switched on here, and each short, empty or failed page switches it off.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new MessageLoadMoreListener());
        footer = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(footer);
        int spacing = getResources().getDimensionPixelOffset(R.dimen.feed_divider);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(spacing));
        recyclerView.addItemDividerDecoration(getContext());
        // With a page size of 10 this becomes 11, so the threshold follows pageSize if that
        // changes.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        recyclerView.setDefaultOnRefreshListener(new RefreshListener());
        recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.theme, R.color.color_primary_dark);
        adapter.listener = new ItemClickListener();
        // Asks for the first page through the initial callback. Its onRequestStart clears the
        // adapter and shows the loading state.
        reload2();
    }


    @Override
    public final void reload() {
        super.reload();
        reload2();
    }

    private void reload2() {
        page = 1;
        // Passes the inherited tag along with the size and page, so subclasses get everything they
        // need to fetch.
        loadData(tag, pageSize, page, initialCallback);
    }

    /**
     * Subclasses fetch page number `page` with up to `size` items and report back through the
     * given callback's onRequestStart, onComments, onFailure and onFinish.
     */
    protected abstract void loadData(Object tag, int size, int page, final CommentListHandler callback);

    public interface Listener {

    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Load-more is re-enabled because an earlier short page or failure may have switched
            // it off.
            recyclerView.reenableLoadmore();
            page = 1;
            loadData(tag, pageSize, page, new RefreshCallback());
        }
    }

    class RefreshCallback extends CommentListHandler {
        @Override
        public void onRequestStart() {
        }

        @Override
        public void onFailure(int error2, String desc) {
            showEmpty();
        }

        @Override
        public void onComments(List<Notification2> comments) {
            // An empty result shows the empty state without clearing the adapter.
            if (comments == null || comments.size() == 0) {
                showEmpty();
            } else {
                // For example, 7 messages against a page size of 10 means there is no further
                // page, so load-more stops.
                if (comments.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                // The adapter is cleared before adding, so a refresh replaces the list rather than
                // appending page 1 again.
                adapter.clearMessages();
                adapter.addMessages(comments);
                adapter.notifyDataSetChanged();
                showContent();
            }
        }

        @Override
        public void onFinish() {
            // Stops the pull-to-refresh spinner when the request ends.
            recyclerView.setRefreshing(false);
        }
    }

    class MessageLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The counter moves ahead before the request, so after page 1 this asks for page 2.
            page++;
            loadData(tag, pageSize, page, loadMoreCallback);

        }
    }

    /**
     * onRequestStart clears the adapter, so the first page is added to an empty list.
     */
    class MessageInitialCallback extends CommentListHandler {
        @Override
        public void onRequestStart() {
            // Shows the loading state while page 1 is fetched.
            showLoading();
            adapter.clearMessages();
        }

        @Override
        public void onFailure(int error2, String desc) {
            showEmpty();
        }

        @Override
        public void onComments(List<Notification2> messages) {
            if (messages == null || messages.size() == 0) {
                showEmpty();
            } else {
                if (listener != null) {
                    Listener current = listener;
                }
                // The same short-page rule as refresh: fewer than 10 items turns load-more off.
                if (messages.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addMessages(messages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    class MessageLoadMoreCallback extends CommentListHandler {
        @Override
        public void onFailure(int error2, String desc) {
            // A failed load-more is treated as the end of the data: the user gets a toast and no
            // further pages are asked for.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onComments(List<Notification2> messages) {
            if (messages == null || messages.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addMessages(messages);
            }
            // The adapter is notified in both branches, although only a non-empty page changes its
            // rows.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens OtherUserActivity with the tapped user under "user". For a message it opens
     * IntentActivity with its url under "url".
     */
    class ItemClickListener implements MessageAdapter.MessageActionListener {

        @Override
        public void onUserClick(User user) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, bundle);
        }

        @Override
        public void onMessageClick(String url) {
            Logger.warn(className, "message intent:" + url);
            // A null or empty url is only logged, and no activity is opened.
            if (!TextUtils.isEmpty(url)) {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("url", url);
                Navigator.openActivityWithExtras(getActivity(), IntentActivity.class, bundle);
            }
        }
    }
}
