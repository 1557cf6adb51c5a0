/*
 * Shows a paged friend list whose data comes entirely from an outside FriendListListener. The
 * fragment only tracks page numbers, starting at 1, and hands the listener one of two callbacks.
 * The refresh callback clears the adapter and then fills the first page or shows the empty view,
 * while the load-more callback appends later pages or ends paging. The same listener can take over
 * row clicks and first-page results, while follow and unfollow actions go straight to ApiHelper
 * and report their outcome as toasts. Without a listener, or with EmptyFriendListListener, no page
 * is ever loaded.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.FriendListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

public class FriendListFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    private FriendListAdapter friendAdapter;
    /**
     * Reused for every first-page request; it clears the rows when the request starts.
     */
    private in.dormeno.control.api.callback.FriendListListener refreshCallback;
    /**
     * Reused for every later page; it appends without clearing.
     */
    private in.dormeno.control.api.callback.FriendListListener loadMoreCallback;
    private View loadMoreView;
    /**
     * Supplies the data and may intercept clicks and loads. While it is null every load is
     * skipped, and setupViews never sets it, so the owner assigns it before refresh or load-more
     * run.
     */
    public FriendListListener listener;

    private int pageSize = 10;
    /**
     * 1-based number of the last requested page; refresh resets it and load-more increments it
     * before asking.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        return inflater.inflate(R.layout.fragment_friend_list, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        View emptyView = View.inflate(getContext(), R.layout.widget_empty_subscribe_person, null);
        setEmptyView(emptyView);

        refreshCallback = new FriendRefreshCallback();
        loadMoreCallback = new FriendLoadMoreCallback();

        friendAdapter = new FriendListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(friendAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        friendAdapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));

        // Set to one more than a full page, 11 with pageSize 10, tying the library's load-more
        // item threshold to the page size.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        friendAdapter.listener = new FriendActionHandler();
    }

    /**
     * Toggles the adapter's showSubscribe flag and redraws; before setupViews has created the
     * adapter the call does nothing.
     */
    public final void setEmptyVisible(boolean visible) {
        if (friendAdapter != null) {
            friendAdapter.showSubscribe = visible;
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void reload() {
        // Clears the rows and re-enables load-more, which an earlier short page or failure may
        // have turned off, then asks for page 1 again.
        friendAdapter.clearFriends();
        friendAdapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        refresh();
    }

    /**
     * Restarts at page 1 through the refresh callback; with no listener set nothing is requested,
     * though page stays reset.
     */
    public final void refresh() {
        page = 1;
        if (listener != null) {
            listener.loadPage(pageSize, page, refreshCallback);
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // Fewer visible positions than a page means the first page was short, so paging ends
            // without a request; otherwise, e.g., page 1 becomes 2 and is requested through the
            // load-more callback.
            if (maxLastVisiblePosition < pageSize) {
                recyclerView.disableLoadmore();
            } else {
                page++;
                if (listener != null) {
                    listener.loadPage(pageSize, page, loadMoreCallback);
                }
            }
        }
    }

    final class FriendRefreshCallback extends in.dormeno.control.api.callback.FriendListListener {
        @Override
        public void onRequestStart() {
            showLoading();
            friendAdapter.clearFriends();
        }

        @Override
        public void onSuccess(List<Friend> data) {
            // When the listener's interceptLoad returns true the callback stops here: the rows
            // stay cleared and it does not switch away from the loading view.
            if (listener != null && listener.interceptLoad(data, count)) {
                return;
            }

            if (data == null || data.size() == 0) {
                showEmpty();
                return;
            }

            // A first page shorter than pageSize, e.g. 7 friends, means there is no second page.
            if (data.size() < pageSize) {
                recyclerView.disableLoadmore();
            }

            showContent();
            friendAdapter.addFriends(data);
            friendAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String message) {
            showEmpty();
        }
    }

    final class FriendLoadMoreCallback extends in.dormeno.control.api.callback.FriendListListener {
        @Override
        public void onSuccess(List<Friend> data) {
            // An empty later page ends paging with a no-more-data toast; the adapter is redrawn in
            // both branches.
            if (data == null || data.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                friendAdapter.addFriends(data);
            }
            friendAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String message) {
            // A failed later page is reported with the same toast as an empty one and also ends
            // paging.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }

    final class FriendActionHandler implements FriendListAdapter.FriendActionListener {
        @Override
        public final void onFriendClick2(Friend friend) {
            // Opens the friend's profile in OtherUserActivity under the "user" extra unless the
            // listener takes the click by returning true.
            if (listener == null || !listener.interceptClick(friend)) {
                Bundle args = new Bundle();
                args.putSerializable("user", friend.getUser());
                Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, args);
            }
        }

        @Override
        public final void onSubscribe(Friend friend) {
            // Follows through the friend's follow URL; SubscribeCallback reports the outcome as a
            // toast.
            ApiHelper.getInstance().fetchStringWithToken(tag, friend.getUser().getFollowUrl(), new SubscribeCallback());
        }

        @Override
        public final void onUnsubscribe(Friend friend) {
            // Unfollows through the unfollow URL with loadTokenList, a different ApiHelper call
            // from the follow path, and UnsubscribeCallback reports the outcome.
            ApiHelper.getInstance().loadTokenList(tag, friend.getUser().getUnfollowUrl(), new UnsubscribeCallback());
        }
    }

    private final class SubscribeCallback extends StringResponseHandler {
        @Override
        public final void onResponseBody(String responseString) {
            try {
                // The body is parsed as an OperationResult. Code 29 selects the exceed-limit
                // message, and any other result, a null one included, shows the success message. A
                // parse exception is swallowed, so then no toast appears.
                OperationResult result = JSON.parseObject(responseString, OperationResult.class);
                if (result != null && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_exceed_limit);
                } else {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_friend_list_subscribe_success);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        @Override
        public final void onFailure(int statusCode, String responseString) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_friend_list_subscribe_fail);
        }
    }

    private final class UnsubscribeCallback extends StringResponseHandler {
        @Override
        public final void onResponseBody(String responseString) {
            // Any response body counts as success; its content is not read.
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_other_unsubscribe_success);
        }

        @Override
        public final void onFailure(int statusCode, String responseString) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_other_unsubscribe_fail);
        }
    }

    /**
     * Contract for the fragment's owner: loadPage fetches the given page and reports it to the
     * given callback, or the list never fills. interceptClick returns true to replace the default
     * profile navigation, and interceptLoad returns true to take over a first-page result.
     */
    public interface FriendListListener {
        void loadPage(int pageSize, int page, in.dormeno.control.api.callback.FriendListListener callback);

        boolean interceptClick(Friend friend);

        boolean interceptLoad(List<Friend> list, int page);
    }

    /**
     * Loads nothing and never intercepts, so no callback ever runs and no page appears.
     */
    public static class EmptyFriendListListener implements FriendListListener {

        @Override
        public void loadPage(int pageSize, int page, in.dormeno.control.api.callback.FriendListListener callback) {

        }

        @Override
        public boolean interceptClick(Friend friend) {
            return false;
        }

        @Override
        public boolean interceptLoad(List<Friend> list, int page) {
            return false;
        }
    }
}
