/*
 * Shows a paged list of users' points records for one play, ten rows per page. setupStatusBar
 * reads the play from the intent and builds the adapter, the load-more footer and both response
 * handlers. Every onResume or reload restarts at page 1 through RefreshCallback, which clears and
 * refills the list. Reaching the end of the list triggers LoadMoreHandler, which either requests
 * the next page for LoadMoreCallback to append or switches load-more off. page is shared by these
 * paths: loadFirstPage resets it and LoadMoreHandler increments it before each request.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ReplyListHandler;
import in.dormeno.control.adapter.PointsListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

public class PlayPointsRankActivity extends BaseActivity {

    @Bind({R.id.ultimate_recycler_view})
    UltimateRecyclerView recyclerView;
    PointsListAdapter pointsAdapter;

    /**
     * Rows requested per page, and also the cutoff used to decide that a response was the last
     * page.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the page last requested; reset by loadFirstPage and advanced only by
     * LoadMoreHandler.
     */
    private int page = 1;
    private Play play;
    private ReplyListHandler refreshCallback;
    private ReplyListHandler loadMoreCallback;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_points_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // The "play" extra is required, because play.getId() is dereferenced on every request.
        play = (Play) getIntent().getSerializableExtra("play");
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        pointsAdapter = new PointsListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(pointsAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreHandler());
        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        pointsAdapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        // Threshold handed to UltimateRecyclerView for showing the load-more item, set to pageSize
        // + 1, which is 11 here.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        pointsAdapter.listener = new UserClickHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from a user's profile refetches page 1
        // and drops any later pages already loaded.
        loadFirstPage();
    }

    @Override
    public final void reload() {
        loadFirstPage();
    }

    /**
     * Re-enables load-more before the request, since an earlier short page, empty page or failure
     * may have switched it off.
     */
    private void loadFirstPage() {
        page = 1;
        recyclerView.reenableLoadmore();
        ApiHelper.getInstance().fetchPointsRecord(ownerKey, play.getId(), pageSize, page, refreshCallback);
    }

    @OnClick({R.id.back})
    public void onBackClick(View btn) {
        finish();
    }

    final class UserClickHandler implements PointsListAdapter.OnUserClickListener {
        @Override
        public final void onUserClick(User user) {
            // A row without a user is ignored instead of opening a profile with nothing to show.
            if (user == null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Navigator.openActivityWithExtras(PlayPointsRankActivity.this, OtherUserActivity.class, bundle);
        }
    }

    final class LoadMoreHandler implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            // maxLastVisiblePosition is compared with pageSize, which is 10. At 10 or more the
            // next page is requested; below 10 the list is taken to be complete and load-more is
            // switched off.
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // 判断能否继续读取下一页，最后一页的参数肯定小于页最大值
            if (maxLastVisiblePosition >= pageSize) {
                // page is incremented before the request. A failed load-more disables paging, so
                // only the next loadFirstPage brings page back to 1.
                page++;
                ApiHelper.getInstance().fetchPointsRecord(ownerKey, play.getId(), pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class RefreshCallback extends ReplyListHandler {
        @Override
        public final void onRequestStart() {
            // The adapter is emptied as soon as the request starts, so a failed refresh shows the
            // empty state over an empty list.
            showLoading();
            pointsAdapter.clearItems();
        }

        @Override
        public final void onFailure(int rspCode, String rspMsg) {
            showEmpty();
        }

        @Override
        public final void onReplies(List<UserPoints> replies) {
            if (replies == null || replies.size() == 0) {
                showEmpty();
            } else {
                // 加载的数据小于页最大值，表示是最后一页了
                if (replies.size() < pageSize) {
                    // For example, 7 rows against pageSize 10 ends paging here. Exactly 10 rows
                    // leaves it on, and a following empty page then turns it off in
                    // LoadMoreCallback.
                    recyclerView.disableLoadmore();
                }
                showContent();
                pointsAdapter.addItems(replies);
                pointsAdapter.notifyDataSetChanged();
                // Runs after the new items are added, so every refresh returns the list to its
                // top.
                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

    final class LoadMoreCallback extends ReplyListHandler {
        @Override
        public final void onReplies(List<UserPoints> replies) {
            // A null or empty page marks the end of the data: it shows a toast and stops
            // load-more. The adapter is notified on either branch.
            if (replies == null || replies.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                pointsAdapter.addItems(replies);
            }
            pointsAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int rspCode, String rspMsg) {
            // Any load-more failure shows the same no-more-data message as an empty page and stops
            // paging until the next refresh.
            ToastUtils.showCenteredToastResource(PlayPointsRankActivity.this, R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }
}
