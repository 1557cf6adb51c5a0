/*
 * Shows the signed-in user's balance records as a paged list that loads more on scroll. The first
 * page is fetched during setup and on reload through RefreshCallback, which clears the adapter
 * before adding rows. Later pages come from LoadMoreListener through LoadMoreCallback, which
 * appends rows. The page field is shared by these: loadFirstPage resets it to 1 and load-more
 * increments it before each request. Load-more is switched off by a short, empty or failed page,
 * or when fewer than a page's rows are showing, and reload switches it back on.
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
import in.dormeno.control.api.callback.ObjectListHandler;
import in.dormeno.control.adapter.CashFlowAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.MoneyRecord;

import java.util.HashMap;
import java.util.List;

public class UserBalanceActivity extends BaseActivity {
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * pageSize is the number of rows per request, and page is 1-based.
     */
    private int pageSize = 10, page = 1;
    private ObjectListHandler refreshCallback, loadMoreCallback;
    protected CashFlowAdapter adapter;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_balance);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // The empty view is set before any request so that showEmpty has a view to display.
        setEmptyView(View.inflate(getApplicationContext(), R.layout.widget_empty_user_balance, null));

        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        adapter = new CashFlowAdapter(getApplicationContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        // Set to one more than a page, which is 11 with a pageSize of 10.
        recyclerView.showLoadMoreItemNum = pageSize + 1;
        loadFirstPage();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public final void reload() {
        // Clears the old rows right away and switches load-more back on, because an earlier short
        // page may have disabled it.
        adapter.clearRecords();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    private void requestBalances(int limit, int p, ObjectListHandler callback) {
        ApiHelper apiHelper = ApiHelper.getInstance();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", AccountPrefs.getToken());
        // The URL comes from the "user_balance" preference, falling back to root +
        // "/user/balance/". The offset is (p - 1) * limit, so page 3 with limit 10 gives
        // "?limit=10&offset=20". The token is sent in the POST parameters.
        apiHelper.requestPost(ownerKey, ApiUrls.getPrefs().getString("user_balance", ApiUrls.getRootUrl() + "/user/balance/") + "?limit=" + limit + "&offset=" + (p - 1) * limit, params, callback);
    }

    private void loadFirstPage() {
        page = 1;
        requestBalances(pageSize, page, refreshCallback);
    }

    final class RefreshCallback extends ObjectListHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
            // Clearing at request start makes the first page replace the rows instead of adding to
            // them.
            adapter.clearRecords();
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            showEmpty();
        }

        @Override
        public final void onLoaded(List<MoneyRecord> cashFlows) {
            if (cashFlows == null || cashFlows.size() == 0) {
                showEmpty();
            } else {
                // A page shorter than pageSize is the last one; for example, 7 rows with pageSize
                // 10 stops further loads.
                if (cashFlows.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addRecords(cashFlows);
                adapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            }
        }

    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // A last visible position below pageSize means less than a full page is showing. For
            // example, position 6 with pageSize 10 disables load-more, while position 10 or more
            // requests the next page.
            if (maxLastVisiblePosition >= pageSize) {
                // page is not rolled back on failure, but load-more is then disabled until reload
                // resets page to 1.
                page++;
                requestBalances(pageSize, page, loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    final class LoadMoreCallback extends ObjectListHandler {

        @Override
        public final void onLoaded(List<MoneyRecord> cashFlows) {
            // An empty or null page means there is no more data, so a toast is shown and further
            // loads stop.
            if (cashFlows == null || cashFlows.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                adapter.addRecords(cashFlows);
            }

            // Runs in both branches so the adapter refreshes its load-more footer even when
            // nothing was added.
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            // A failed page is treated the same as having no more data.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

    }
}
