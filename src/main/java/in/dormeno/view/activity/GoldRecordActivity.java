/*
 * Shows the user's gold balance and a paged list of gold changes, fetched ten at a time through
 * ApiHelper.fetchGoldRecord. setupStatusBar builds the adapter and recycler view, then requests
 * page 1 with FirstPageCallback, which clears the list and switches between the loading, empty and
 * content views. Scrolling near the end makes LoadMoreListener advance pageNumber and fetch the
 * next page with NextPageCallback, which appends to the list. A failed or empty later page, or a
 * short first page, turns load-more off. pageSize and pageNumber are shared by all three inner
 * classes.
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
import in.dormeno.control.adapter.GoldRecordAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.EntryListListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.GoldChange;
import in.dormeno.model.prefs.AccountPrefs;

import java.util.List;

public class GoldRecordActivity extends BaseActivity {

    protected GoldRecordAdapter adapter;
    /**
     * Page size sent to the server; LoadMoreListener and FirstPageCallback also compare against it
     * to decide whether another page can exist.
     */
    private   int               pageSize = 10;
    /**
     * One-based index of the last page requested; only LoadMoreListener advances it, and
     * setupStatusBar resets it to 1.
     */
    private   int               pageNumber = 1;

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.my_gold_text)
    TextView             myGoldText;
    private   View               loadMoreView;
    private EntryListListener firstPageCallback;
    private EntryListListener nextPageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_record);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        View view = View.inflate(getApplicationContext(), R.layout.widget_empty_gold_record, null);
        setEmptyView(view);
        this.firstPageCallback = new FirstPageCallback();
        this.nextPageCallback = new NextPageCallback();
        // The balance comes from AccountPrefs when the screen is set up and is not updated by any
        // of the callbacks.
        myGoldText.setText(
                getString(R.string.activity_gold_record_my_gold, AccountPrefs.getGold()));
        this.adapter = new GoldRecordAdapter(getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(this.adapter);
        // Load-more is switched on again before page 1 loads, because the callbacks switch it off
        // once the data runs out.
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        this.loadMoreView = View.inflate(getApplicationContext(), R.layout.widget_loadmore, null);
        this.adapter.setCustomLoadMoreView(this.loadMoreView);
        recyclerView.showLoadMoreItemNum = this.pageSize + 1;
        this.pageNumber = 1;
        loadPage(pageSize, pageNumber, firstPageCallback);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.buy)
    public void onBuyClick(View view) {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }

    /**
     * Opens the buy page, the same as the buy button.
     */
    @Override
    public final void reload() {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }

    private void loadPage(int pageSize, int pageNumber, EntryListListener listener) {
        ApiHelper.getInstance().fetchGoldRecord(this.ownerKey, pageSize, pageNumber, listener);
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(GoldRecordActivity.this.className, "loadmore itemsCount:" + itemsCount +
                    " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // The threshold is the fixed pageSize, not the number of items loaded so far: with
            // pageSize 10, any last visible position of 10 or more fetches page pageNumber + 1,
            // and anything lower turns load-more off.
            if (maxLastVisiblePosition >= pageSize) {
                GoldRecordActivity.this.pageNumber++;
                GoldRecordActivity.this
                        .loadPage(pageSize, pageNumber, GoldRecordActivity.this.nextPageCallback);
            } else {
                GoldRecordActivity.this.recyclerView.disableLoadmore();
            }
        }
    }

    /**
     * Handles page 2 and later: items are appended to the adapter, and a failure or an empty page
     * shows a no-more-data toast and turns load-more off.
     */
    final class NextPageCallback extends EntryListListener {
        @Override
        public final void onFailure(int statusCode, String errorResponse) {
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.common_no_more_data);
            GoldRecordActivity.this.recyclerView.disableLoadmore();
        }

        @Override
        public final void onSuccess(List<GoldChange> goldChangeList) {
            if (goldChangeList == null || goldChangeList.size() == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.common_no_more_data);
                GoldRecordActivity.this.recyclerView.disableLoadmore();
            } else {
                GoldRecordActivity.this.adapter.addAll(goldChangeList);
            }
            GoldRecordActivity.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles page 1; onRequestStart clears the adapter before the request, so a repeated first
     * load replaces the old items instead of appending to them.
     */
    final class FirstPageCallback extends EntryListListener {

        @Override
        public final void onRequestStart() {
            showLoading();
            GoldRecordActivity.this.adapter.clear();
        }

        @Override
        public final void onFailure(int statusCode, String errorResponse) {
            showEmpty();
        }

        @Override
        public final void onSuccess(List<GoldChange> goldChangeList) {
            if (goldChangeList == null || goldChangeList.size() == 0) {
                showEmpty();
            } else {
                // A first page shorter than pageSize, such as 7 of 10 items, means there is no
                // second page, so load-more is turned off before the list is shown.
                if (goldChangeList.size() < pageSize) {
                    GoldRecordActivity.this.recyclerView.disableLoadmore();
                }
                showContent();
                GoldRecordActivity.this.adapter.addAll(goldChangeList);
                GoldRecordActivity.this.adapter.notifyDataSetChanged();
                GoldRecordActivity.this.recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }

}
