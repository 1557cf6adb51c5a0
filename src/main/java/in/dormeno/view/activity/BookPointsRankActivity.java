/*
 * Shows one book's ranking by user points as a paged list, with no sign-in or per-user count. Each
 * resume or reload calls loadFirstPage. That resets the page, clears the adapter when the request
 * starts, and fills it from the reply. The load-more listener then asks for later pages through a
 * second handler that appends rows, until a short, empty or failed page turns load-more off.
 * Tapping a row with a user opens that user's page.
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
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.UserPoints;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.List;

/**
 * 用户积分排行榜
 */
public class BookPointsRankActivity extends BaseActivity {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * From the "book" intent extra; its id goes into every request, so the extra must be present.
     */
    private Book book;

    /**
     * Used both as the request size and as the cutoff that ends load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based page number; reset by loadFirstPage and advanced by the load-more listener.
     */
    private int page = 1;

    PointsListAdapter pointsListAdapter;
    private PointsRefreshCallback refreshCallback;
    private PointsLoadMoreCallback loadMoreCallback;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_points_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // Setup is done here and needs recyclerView to be bound already.
        super.setupStatusBar(savedInstanceState);

        // 获取作品
        book = (Book) getIntent().getSerializableExtra("book");

        // 初始化回调函数
        refreshCallback = new PointsRefreshCallback();
        loadMoreCallback = new PointsLoadMoreCallback();
        // 初始化
        pointsListAdapter = new PointsListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(pointsListAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new PointsLoadMoreListener());
        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null); //添加加载更多的自定义view
        pointsListAdapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        // With pageSize 10 this sets 11, one past a full page.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        //添加点击用户事件
        pointsListAdapter.listener = new PointsUserClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again every time the screen resumes, starting from page 1.
        loadFirstPage();
    }

    @Override
    public final void reload() {
        loadFirstPage();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 读取第一页数据
     */
    private void loadFirstPage() {
        page = 1;
        // Turns load-more on again, since an earlier last page turned it off.
        recyclerView.reenableLoadmore();
        ApiHelper.getInstance().fetchPoints(ownerKey, book.getId(), pageSize, page, refreshCallback);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // 内部Callback
    ///////////////////////////////////////////////////////////////////////////////

    final class PointsUserClickListener implements PointsListAdapter.OnUserClickListener {

        @Override
        public void onUserClick(User user) {
            // Rows without a user do nothing.
            if (user != null)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Navigator.openActivityWithExtras(BookPointsRankActivity.this, OtherUserActivity.class, bundle);
            }
        }
    }

    final class PointsRefreshCallback extends ReplyListHandler {
        @Override
        public void onRequestStart() {
            showLoading();
            // Clearing when the request starts keeps a refresh from appending to old rows.
            pointsListAdapter.clearItems();
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            showEmpty();
        }

        @Override
        public void onReplies(List<UserPoints> replies) {
            if (null == replies || replies.size() == 0) {
                showEmpty();
                return;
            } else {
                // A page shorter than pageSize, e.g. 3 of 10, is the whole list, so load-more is
                // turned off.
                if (replies.size() < pageSize) {
                    recyclerView.disableLoadmore(); //data count < data page size, loading completed
                }
            }

            showContent();
            pointsListAdapter.addItems(replies);
            pointsListAdapter.notifyDataSetChanged();
            // Goes back to the top after the list is refilled.
            recyclerView.scrollVerticallyToPosition(0);
        }
    }

    final class PointsLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // Asks for more only once the last visible position reaches pageSize, e.g. 10 with
            // size 10 fetches page 2, while 8 turns load-more off.
            if (maxLastVisiblePosition >= pageSize) {
                ++page;
                //下一页有数据, 能够装下一页, 有加载更多
                ApiHelper.getInstance().fetchPoints(ownerKey, book.getId(), pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class PointsLoadMoreCallback extends ReplyListHandler {

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // A failure is treated like an empty page: toast, then load-more off.
            ToastUtils.showCenteredToastResource(BookPointsRankActivity.this, R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onReplies(List<UserPoints> list) {
            if (null == list || list.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                // Appended at the end of the original list
                pointsListAdapter.addItems(list);
            }

            // Runs on both branches, even when no rows were added.
            pointsListAdapter.notifyDataSetChanged();
        }
    }

}
