/*
 * Shows the member's holdings in a list and opens the voucher screen for a tapped holding. The
 * list is fetched again every time the fragment resumes. onResume posts the account token to the
 * store URL, and HoldingListCallback stores a non-empty result in holdings and feeds the adapter
 * that setupViews attached. Item clicks read that same list by position, so the row tapped and the
 * holding passed on stay in step.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.HoldingBriefListHandler;
import in.dormeno.control.adapter.HoldingItemAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.HoldingBrief;
import in.dormeno.view.activity.VoucherActivity;

import java.util.HashMap;
import java.util.List;

public class MyHoldFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_my_hold, null);
    }

    public static MyHoldFragment newInstance(String param1) {
        MyHoldFragment fragment = new MyHoldFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.holdings)
    ListView qingMallList;
    HoldingItemAdapter adapter;
    /**
     * Stays null until the first non-empty response and is replaced only by a response with at
     * least one item.
     */
    List<HoldingBrief> holdings;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        adapter = new HoldingItemAdapter(getContext());
        qingMallList.setAdapter(adapter);
    }

    @OnItemClick(R.id.holdings)
    public void onLatestUpdateClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // position indexes the list last given to the adapter, so it matches the row on screen.
        HoldingBrief holdingBrief = holdings.get(position);
        extras.putSerializable("holding", holdingBrief);
        Navigator.openFromFragmentWithExtras(MyHoldFragment.this, VoucherActivity.class, extras);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The URL is the saved "store" preference, falling back to the root URL plus
        // "/shop/store/info/". Because this runs in onResume, returning from the voucher screen
        // reloads the list.
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getPrefs().getString("store", ApiUrls.getRootUrl() + "/shop/store/info/"), params, new HoldingListCallback());
    }

    /**
     * 会员持仓回调
     */
    private final class HoldingListCallback extends HoldingBriefListHandler{
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void onLoaded(List<HoldingBrief> holdings) {
            // A null or empty response leaves both the adapter and holdings as they were, so the
            // previous rows stay visible; showContent runs either way.
            if (holdings != null && holdings.size() > 0) {
                MyHoldFragment.this.holdings = holdings;
                adapter.setItems(holdings);
                adapter.notifyDataSetChanged();
            }
            showContent();
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            // A failed request only leaves the loading state and keeps whatever rows were already
            // shown.
            showContent();
        }
    }
}
