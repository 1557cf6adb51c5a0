/*
 * Shows the user's vouchers for one held commodity as a paged list. setupStatusBar reads the
 * holding from the intent, builds the adapter and load-more footer, then requests page 1 through
 * FirstPageCallback. Scrolling to the footer triggers LoadMoreListener, which increments page and
 * requests the next slice through NextPageCallback. Both callbacks append into adapter.vouchers,
 * and load-more is switched off once a page comes back short, empty or failed.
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
import in.dormeno.control.adapter.VoucherAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.DialogListListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.HoldingBrief;
import in.dormeno.model.bean.VoucherItem;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class VoucherActivity extends BaseActivity {

    /**
     * Read from the "holding" extra; loadPage dereferences it, so the activity cannot load without
     * that extra.
     */
    private HoldingBrief holding;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    protected VoucherAdapter adapter;
    /**
     * Page size and 1-based page number; the request offset is (page - 1) * pageSize.
     */
    private int pageSize = 10;//默认分页参数
    private int page = 1;
    private DialogListListener firstPageCallback, nextPageCallback;
    private View loadMoreView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        holding =(HoldingBrief) getIntent().getSerializableExtra("holding");
        View emptyView = View.inflate(getApplicationContext(), R.layout.widget_empty_gold_record, null);
        setEmptyView(emptyView);
        firstPageCallback =new FirstPageCallback();

        nextPageCallback =new NextPageCallback();

        adapter =new VoucherAdapter(this.getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());
        loadMoreView=View.inflate(this.getApplicationContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        // With pageSize 10 this sets the library's threshold to 11.
        recyclerView.showLoadMoreItemNum=pageSize+1;
        page=1;
        loadPage(pageSize,page,firstPageCallback);
    }
    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    final class FirstPageCallback extends DialogListListener {
        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }
        @Override
        public final void onRequestStart() {
            showLoading();
            // The list is cleared under its own lock before the first page is appended, so a
            // reload never keeps stale vouchers.
            synchronized (adapter.vouchers) {
                adapter.vouchers.clear();
            }
        }

        @Override
        public final void onSuccess(List<VoucherItem> list) {
            if (list != null && list.size() != 0) {
                // A first page shorter than pageSize, e.g. 7 of 10, means there is nothing
                // further, so load-more is turned off at once.
                if (list.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }
                showContent();
                adapter.addVouchers(list);
                adapter.notifyDataSetChanged();
                recyclerView.scrollVerticallyToPosition(0);
            } else {
                showEmpty();
            }
        }
    }

    final class NextPageCallback extends DialogListListener {
        @Override
        public final void onSuccess(List<VoucherItem> list) {
            if (list != null && list.size() != 0) {
                adapter.addVouchers(list);
            }else{
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            }
            adapter.notifyDataSetChanged();
        }
        @Override
        public final void onFailure(int code, String msg) {
            // A failed page request gets the same no-more-data toast and also ends load-more.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }

    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);

            // Only fetches more when the last visible position is at least pageSize (10). With
            // fewer rows the list is already complete, so load-more is disabled.
            if (maxLastVisiblePosition>=pageSize) {
                page++;
                loadPage(pageSize,page,nextPageCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }

    /**
     * Posts the token to the shop URL from ApiUrls prefs, falling back to the root URL plus
     * /shop/store/, with the commodity id and paging query added. For page 3 and limit 10 the
     * query is limit=10&offset=20.
     */
    private void loadPage(int limit, int page, DialogListListener callback) {
        HashMap map = new HashMap<>();
        map.put("token", AccountPrefs.getToken());
        ApiHelper.getInstance().
                requestPost(
                        ownerKey,
                        ApiUrls.getPrefs().getString("shop", ApiUrls.getRootUrl() + "/shop/store/") + holding.getCommodity().getId() + "/my_hold/?"
                                + "limit="+limit
                                +"&offset=" + (page-1)*limit,
                        map,
                        callback);
    }
    /**
     * Opens the bundled help page from app assets in WebActivity.
     */
    @OnClick(R.id.help)
    public void onHelpClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "file:///android_asset/shopticket_help.html");
        Navigator.openActivityWithExtras(this, WebActivity.class, bundle);
    }
}
