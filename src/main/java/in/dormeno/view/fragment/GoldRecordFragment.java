/*
 * Shows the user's gold balance, read from AccountPrefs once at setup, above a paged list of gold
 * change records fetched by page number through ApiHelper. setupViews wires the list and requests
 * page 1 at once through the refresh callback, which clears the adapter, fills it and scrolls to
 * the top. The load-more listener requests later pages through a callback that appends them. A
 * first page shorter than pageSize, or an empty or failed later page, stops further paging.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.EntryListListener;
import in.dormeno.control.adapter.GoldRecordAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.GoldChange;
import in.dormeno.view.activity.BuyGoldActivity;

import java.util.List;

public class GoldRecordFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;
    @Bind(R.id.my_gold_text)
    TextView myGoldText;

    protected GoldRecordAdapter goldAdapter;
    private EntryListListener refreshCallback;
    private EntryListListener loadMoreCallback;
    private View loadMoreView;

    private int pageSize = 10;
    /**
     * 1-based number of the last requested page; load-more increments it before fetching.
     */
    private int page = 1;

    /**
     * Stores the title with putSerializable under the "title" key of the arguments.
     */
    public static GoldRecordFragment newInstance(String title) {
        GoldRecordFragment fragment = new GoldRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gold_record, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        View emptyView = View.inflate(getContext(), R.layout.widget_empty_gold_record, null);
        setEmptyView(emptyView);

        refreshCallback = new GoldRefreshCallback();
        loadMoreCallback = new GoldLoadMoreCallback();

        // The balance is formatted once from AccountPrefs; loading records does not update it.
        myGoldText.setText(getString(R.string.activity_gold_record_my_gold, AccountPrefs.getGold()));
        goldAdapter = new GoldRecordAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goldAdapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new GoldLoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        goldAdapter.setCustomLoadMoreView(loadMoreView);

        // One more than a full page, 11 with pageSize 10.
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        // Reset before the first request, so load-more counts on from page 1 even if setupViews
        // runs again on the same instance.
        page = 1;

        loadPage(pageSize, page, refreshCallback);
    }

    @Override
    public final void reload() {
        // Here reload does not refetch; it opens BuyGoldActivity from this fragment.
        Navigator.openFromFragment(this, BuyGoldActivity.class);
    }

    private void loadPage(int pageSize, int page, EntryListListener callback) {
        // Every page request is tagged with the fragment's tag and reported to the given callback.
        ApiHelper.getInstance().fetchGoldRecord(tag, pageSize, page, callback);
    }

    final class GoldLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // A short first screen ends paging without a request; otherwise, e.g., page 1 becomes
            // 2 and is fetched with the appending callback.
            if (maxLastVisiblePosition < pageSize) {
                recyclerView.disableLoadmore();
            } else {
                page++;
                loadPage(pageSize, page, loadMoreCallback);
            }
        }
    }

    final class GoldRefreshCallback extends EntryListListener {
        @Override
        public void onRequestStart() {
            showLoading();
            // Clears the previous records as the request starts, so the first page replaces them.
            goldAdapter.clear();
        }

        @Override
        public void onSuccess(List<GoldChange> data) {
            if (data == null || data.size() == 0) {
                showEmpty();
                return;
            }

            // Fewer records than a page, e.g. 6 with pageSize 10, means no second page exists.
            if (data.size() < pageSize) {
                recyclerView.disableLoadmore();
            }

            showContent();
            goldAdapter.addAll(data);
            goldAdapter.notifyDataSetChanged();
            // Jumps back to the top so the refreshed first page is shown from its start.
            recyclerView.scrollVerticallyToPosition(0);
        }

        @Override
        public void onFailure(int code, String message) {
            showEmpty();
        }
    }

    final class GoldLoadMoreCallback extends EntryListListener {
        @Override
        public void onSuccess(List<GoldChange> data) {
            // Only an empty later page ends paging here; a short non-empty page is appended and
            // load-more stays on.
            if (data == null || data.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            } else {
                goldAdapter.addAll(data);
            }
            goldAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String message) {
            // A failed later page shows the same no-more-data toast and also ends paging.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }
    }

}
