/*
 * Shows a paged list of users with the account token, ten per page, from the friend URL when the
 * "type" argument is 1 and from the fans URL otherwise. setupViews builds the adapter and the
 * load-more footer, then requests page 1 through FirstPageCallback. After that, the recycler's
 * load-more listener increments page and appends later pages through LoadMoreCallback. Tapping a
 * row opens the user's profile, and the subscribe and unsubscribe actions call that user's follow
 * or unfollow URL, reporting the outcome in toasts. When set, listener can take over handling of
 * the first page and of row clicks.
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
import in.dormeno.control.api.callback.FriendListListener;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.FriendListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

public class NewFriendListFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, null);
    }

    public static NewFriendListFragment newInstance(String param1, int param2) {
        NewFriendListFragment fragment = new NewFriendListFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        args.putInt("type", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    private FriendListAdapter adapter;
    private View loadMoreView;
    /**
     * One-based page counter shared by the first-page and load-more requests; it only grows.
     */
    private int page = 1;
    private int pageSize = 10;
    private int type;
    private FriendListFragment.FriendListListener listener;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_subscribe_person, null));
        adapter = new FriendListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        // Derived from pageSize, so it is 11 while pageSize is 10 and follows any change to
        // pageSize.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        adapter.listener = new FriendActionCallback();

        // Read from the "type" argument that newInstance stores: 1 shows subscribe controls and
        // uses the friend URL, any other value uses the fans URL.
        type = getArguments().getInt("type");
        adapter.showSubscribe = type == 1;

        if (type == 1) {
            ApiHelper.getInstance().fetchTokenPage(tag, AccountPrefs.getFriendUrl(), pageSize, page, new FirstPageCallback());
        } else {
            ApiHelper.getInstance().fetchTokenPage(tag, AccountPrefs.getFansUrl(), pageSize, page, new FirstPageCallback());
        }
    }

    /**
     * recyclerView加载更多
     */
    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, final int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // With pageSize 10, a first page of 7 rows leaves the last visible position below 10,
            // so load-more is switched off instead of asking for page 2.
            if (maxLastVisiblePosition >= pageSize) {
                // Incremented before the request and not rolled back; a failed request switches
                // load-more off, so no retry asks for the same page.
                page++;
                // the next page comes from the same list as the first page
                ApiHelper.getInstance().fetchTokenPage(tag, type == 1 ? AccountPrefs.getFriendUrl() : AccountPrefs.getFansUrl(), pageSize, page, new LoadMoreCallback());
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    /**
     * 加载更多列表
     */
    final class LoadMoreCallback extends FriendListListener {

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            // Any failure is treated as the end of the list: it shows a no-more-data toast and
            // stops further load-more triggers.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onSuccess(List<Friend> friends) {
            // An empty or null page marks the end of the list and switches load-more off.
            if (friends != null && friends.size() != 0) {
                adapter.addFriends(friends);
            } else {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            }
            // Runs whether rows were appended or not.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 第一页数据回调
     */
    final class FirstPageCallback extends FriendListListener {

        @Override
        public final void onRequestStart() {
            // Clears the old rows when the request starts, so a reload replaces them instead of
            // appending.
            showLoading();
            adapter.clearFriends();
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            showEmpty();
        }

        @Override
        public final void onSuccess(List<Friend> friends) {
            if (listener != null) {
                // When the listener returns true, the fragment skips its own display and leaves
                // the loading state that onRequestStart set.
                if (listener.interceptLoad(friends, count)) {
                    return;
                }
            }
            if (friends != null && friends.size() != 0) {
                // A first page shorter than pageSize means there is nothing more to fetch, so
                // load-more is disabled at once.
                if (friends.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addFriends(friends);
                adapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }
    }

    final class FriendActionCallback implements FriendListAdapter.FriendActionListener {

        @Override
        public final void onFriendClick2(Friend friend) {
            if (listener != null) {
                // A true result from the listener replaces the default profile navigation.
                if (listener.interceptClick(friend)) {
                    return;
                }
            }
            Bundle extras = new Bundle();
            extras.putSerializable("user", friend.getUser());
            Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, extras);
        }

        @Override
        public final void onSubscribe(final Friend friend) {
            // The request goes to the tapped user's follow URL, and SubscribeCallback turns the
            // response into a toast.
            ApiHelper.getInstance().loadTokenList(NewFriendListFragment.this.tag, friend.getUser().getFollowUrl(), new SubscribeCallback());
        }

        @Override
        public final void onUnsubscribe(final Friend friend) {
            ApiHelper.getInstance().loadTokenList(NewFriendListFragment.this.tag, friend.getUser().getUnfollowUrl(), new UnsubscribeCallback());
        }
    }

    private final class SubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String content) {
            try {
                OperationResult result = JSON.parseObject(content, OperationResult.class);
                // Code 29 shows the exceed-limit toast, while any other code or a null result
                // shows success. A body that fails to parse is swallowed, and no toast appears.
                if (result != null && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_exceed_limit);
                } else {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_friend_list_subscribe_success);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_friend_list_subscribe_fail);
        }
    }

    private final class UnsubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String content) {
            // Any response body counts as success; it is not parsed.
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_other_unsubscribe_success);
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_other_unsubscribe_fail);
        }
    }
}
