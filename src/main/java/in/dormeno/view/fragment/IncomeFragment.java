/*
 * Lists the user's income records page by page. It reuses BaseBalanceFragment's list and switches
 * its adapter to display mode 1. Each page request POSTs the saved token to an income URL, which
 * ApiUrls prefs can override under the key "income".
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ItemDataListCallback;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;

public class IncomeFragment extends BaseBalanceFragment {

    public static IncomeFragment newInstance(String title) {
        IncomeFragment fragment = new IncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Must follow super.setupViews so that this value overrides any display mode the base setup
        // assigns.
        adapter.displayMode = 1;
    }

    @Override
    final void loadPage(int pageSize, final int page, ItemDataListCallback callback) {
        HashMap map = new HashMap<>();
        map.put("token", AccountPrefs.getToken());
        // The 1-based page becomes an offset. Example: pageSize 20 and page 3 give offset (3-1)*20
        // = 40; page 1 gives offset 0.
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getPrefs().getString("income", ApiUrls.getRootUrl() + "/user/income/") + "?limit=" + pageSize + "&offset=" + (page - 1) * pageSize, map, callback);
    }
}
