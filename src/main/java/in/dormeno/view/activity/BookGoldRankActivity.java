/*
 * Shows one book's ranking by gold as a paged list, plus the signed-in user's own gold. When the
 * screen resumes or reloads, a signed-in user first gets their gold through a POST with the login
 * token. That callback's onFinish writes the number and then loads the first page, so the list
 * always waits for the count. A guest goes straight to the list. The first page clears and refills
 * the adapter. Load-more appends later pages to the same adapter, until a short, empty or failed
 * page turns it off.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.AdListListener;
import in.dormeno.control.api.callback.BeanHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.adapter.GoldAwardListAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.GoldGift;
import in.dormeno.model.bean.GoldInfo;
import in.dormeno.model.bean.User;
import in.dormeno.view.widget.ListDividerDecoration;

import java.util.HashMap;
import java.util.List;

/**
 * 用户金币排行榜
 */
public class BookGoldRankActivity extends BaseActivity {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.sign_in_layout)
    View signInLayout;
    @Bind(R.id.charge_count)
    TextView chargeCountText;

    /**
     * Read from the "book" intent extra; its id is part of every request, so the extra must be
     * present.
     */
    private Book book;

    /**
     * Sent as the page size and used as the threshold for stopping load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based; loadFirstPage resets it and the load-more listener advances it.
     */
    private int page = 1;
    /**
     * Shown in chargeCountText, which this screen reuses for gold.
     */
    private int goldCount = 0; //用户的金币数

    GoldAwardListAdapter goldAwardListAdapter;
    private GoldRefreshCallback refreshCallback;
    private GoldLoadMoreCallback loadMoreCallback;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_gold_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // All list setup is done here and needs recyclerView to be bound already.
        super.setupStatusBar(savedInstanceState);

        // 获取作品
        book = (Book) getIntent().getSerializableExtra("book");

        // 初始化回调函数
        refreshCallback = new GoldRefreshCallback();
        loadMoreCallback = new GoldLoadMoreCallback();
        // 初始化
        goldAwardListAdapter = new GoldAwardListAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(goldAwardListAdapter);
        // Turns load-more on again in case an earlier short page turned it off.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new GoldLoadMoreListener());
        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null); //添加加载更多的自定义view
        goldAwardListAdapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext()));
        // With pageSize 10 this sets 11, one past a full page.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        //添加点击用户事件
        goldAwardListAdapter.listener = new GoldUserClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A signed-in user sees the count in place of the sign-in prompt; loadGoldCount then leads
        // to loadFirstPage, so both branches load the list.
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadGoldCount();
        } else {
            loadFirstPage();
        }
    }

    @Override
    public final void reload() {
        // Same branch as onResume, so the count comes first on reload as well.
        if (AccountPrefs.isLoggedIn()) {
            chargeCountText.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);
            loadGoldCount();
        } else {
            loadFirstPage();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.sign_in_layout)
    public void onSignInClick(View view) {
        Navigator.openActivity(this, LoginActivity.class);
    }

    /**
     * 读取用户金币的数值
     */
    private void loadGoldCount() {
        ApiHelper apiHelper = ApiHelper.getInstance();
        int bookId = book.getId();
        GoldRankCountCallback callback = new GoldRankCountCallback();
        HashMap map = new HashMap<>();
        // Gold is per user, so the saved login token goes in the POST body.
        map.put("token", AccountPrefs.getToken());
        // The URL is the book base URL, then "/" + id + "/gold_merit_rank_places/", e.g. id 42
        // gives ".../42/gold_merit_rank_places/".
        apiHelper.requestPost(ownerKey, ApiUrls.getBookUrl() + "/" + bookId + "/gold_merit_rank_places/", map, callback);
    }

    /**
     * 读取第一页数据
     */
    public void loadFirstPage() {
        page = 1;
        // Needed because a previous short, empty or failed page may have turned load-more off.
        recyclerView.reenableLoadmore();
        ApiHelper.getInstance().fetchGoldMeritRank(ownerKey, book.getId(), pageSize, page, refreshCallback);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // 内部Callback
    ///////////////////////////////////////////////////////////////////////////////

    final class GoldRankCountCallback extends BeanHandler {

        @Override
        public final void onLoaded(GoldInfo model) {
            // After a failure the count keeps its previous value, 0 on first load.
            goldCount = model.gold;
        }

        @Override
        public void onFailure(int code, String message) {

        }

        @Override
        public final void onFinish() {
            // onFinish runs after success and after failure, so the number is always written and
            // the first page always loads.
            chargeCountText.setText(String.valueOf(goldCount));
            loadFirstPage();
        }
    }

    final class GoldUserClickListener implements GoldAwardListAdapter.UserClickListener {

        @Override
        public void onUserClick(User user) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Navigator.openActivityWithExtras(BookGoldRankActivity.this, OtherUserActivity.class, bundle);
        }
    }

    final class GoldRefreshCallback extends AdListListener {
        @Override
        public void onRequestStart() {
            showLoading();
            // The adapter is emptied when the request starts, so a refresh replaces the rows and
            // never appends to them.
            goldAwardListAdapter.clear();
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            showEmpty();
        }

        @Override
        public void onSuccess(List<GoldGift> content) {
            if (null == content || content.size() == 0) {
                showEmpty();
                return;
            } else {
                // Fewer rows than pageSize, e.g. 4 of 10, means the list is complete, so load-more
                // is turned off.
                if (content.size() < pageSize) {
                    recyclerView.disableLoadmore(); //data count < data page size, loading completed
                }
            }

            showContent();
            goldAwardListAdapter.addAll(content);
            goldAwardListAdapter.notifyDataSetChanged();
            // Goes back to the first row after the list is refilled.
            recyclerView.scrollVerticallyToPosition(0);
        }
    }

    final class GoldLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // Asks for more only when the last visible position has reached pageSize, e.g. 10 with
            // size 10 requests page 2, while 5 turns load-more off.
            if (maxLastVisiblePosition >= pageSize) {
                ++page;
                //下一页有数据, 能够装下一页, 有加载更多
                ApiHelper.getInstance().fetchGoldMeritRank(ownerKey, book.getId(), pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class GoldLoadMoreCallback extends AdListListener {

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // A failure gets the same no-more-data toast as an empty page, and load-more stops.
            ToastUtils.showCenteredToastResource(BookGoldRankActivity.this, R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onSuccess(List<GoldGift> content) {
            if (null == content || content.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                // Appended at the end of the original list
                goldAwardListAdapter.addAll(content);
            }

            // Runs whether or not rows were added.
            goldAwardListAdapter.notifyDataSetChanged();
        }
    }

}
