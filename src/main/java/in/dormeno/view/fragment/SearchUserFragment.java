/*
 * Shows paged user search results for a keyword, following the same flow as the topic search but
 * with no sort option. loadFirstPage resets page to 1 and sends the request to
 * FirstPageUserCallback, which replaces the list. Reaching the end of the list triggers
 * LoadMoreListener, which increments page and sends the request to LoadMoreUserCallback, which
 * appends. Both request paths share keyword, pageSize and page. setupViews must run first because
 * it creates the adapter and the callbacks.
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
import in.dormeno.control.adapter.UserAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserListCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

/**
 * 搜用户结果
 */
public class SearchUserFragment extends BaseFragment {

    private UserAdapter userAdapter;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    private View loadMoreView;

    /**
     * Items per request, and also the cut-off for deciding whether more pages exist.
     */
    private int pageSize = 10;
    private int page = 1;

    private UserListCallback firstPageCallback;
    private UserListCallback loadMoreCallback;

    /**
     * Search text set from outside and sent unchanged with every request.
     */
    public String keyword;

    private boolean pendingLoad;

    public static SearchUserFragment newInstance(String title) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle serverargs = new Bundle();
        serverargs.putSerializable("title", title);
        fragment.setArguments(serverargs);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // Created once here and reused by every request, which is why searches must wait until
        // setupViews has run.
        firstPageCallback = new FirstPageUserCallback();
        loadMoreCallback = new LoadMoreUserCallback();

        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_search, null));

        userAdapter = new UserAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(userAdapter);

        recyclerView.reenableLoadmore();

        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);

        userAdapter.setCustomLoadMoreView(loadMoreView);

        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));

        // With the default page size this is 11, one more than a full page.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        userAdapter.listener = new UserClickListener();

        if (pendingLoad) {
            loadFirstPage();
        }
    }

    /**
     * Empties the list and turns load-more back on, since a previous short page may have disabled
     * it, then fetches page 1.
     */
    @Override
    public final void reload() {
        userAdapter.clearUsers();
        userAdapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    final class UserClickListener implements UserAdapter.OnUserSelectListener {
        @Override
        public final void onUserSelected(User user) {
            if (positionFilter != null) {
                PositionFilter filter = positionFilter;
            }
            // The other user's screen is opened with the user's profile URL as its only extra.
            Bundle bundle = new Bundle();
            bundle.putSerializable("profile_url", user.getProfileUrl());
            Navigator.openActivityWithExtras(getActivity(), OtherUserActivity.class, bundle);
        }
    }

    final class FirstPageUserCallback extends UserListCallback {
        @Override
        public final void onRequestStart() {
            // Clears the old results as soon as the request starts, so they never mix with the new
            // page.
            showLoading();
            userAdapter.clearUsers();
        }

        @Override
        public final void onFailure(int code, String errorMessage) {
            showEmpty();
        }

        @Override
        public final void onUsers(List<User> users) {
            if (positionFilter != null) {
                positionFilter.accept(count);
            }

            if (users != null && users.size() != 0) {
                // Fewer users than pageSize means this was the last page: 4 users with a page size
                // of 10 disables load-more, while 10 keeps it enabled.
                if (users.size() < pageSize) {
                    recyclerView.disableLoadmore();
                } else {
                    recyclerView.reenableLoadmore();
                }
                showContent();
                userAdapter.addUsers(users);
                userAdapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            } else {
                showEmpty();
            }
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount
                    + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // Only a list scrolled past a full first page (positions 0 to 9 with the default size)
            // asks for the next page; a shorter list turns load-more off.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                ApiHelper.getInstance().searchUsers(tag, keyword, pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }

        }
    }

    final class LoadMoreUserCallback extends UserListCallback {

        @Override
        public final void onFailure(int code, String message) {
            // A failed extra page ends paging with a no-more-data toast.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public final void onUsers(final List<User> users) {

            // A null or empty page ends paging; otherwise the users are appended after the
            // existing ones.
            if (users == null || users.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                userAdapter.addUsers(users);
            }
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a new search at page 1 with the current keyword; the results go to
     * FirstPageUserCallback.
     */
    public final void loadFirstPage() {
        page = 1;
        ApiHelper.getInstance().searchUsers(tag, keyword, pageSize, page, firstPageCallback);
    }

    public PositionFilter positionFilter;

    /**
     * accept returns false for every size.
     */
    public static class NoFilter implements PositionFilter {
        @Override
        public boolean accept(int size) {
            return false;
        }
    }

    public interface PositionFilter {
        boolean accept(int size);
    }
}
