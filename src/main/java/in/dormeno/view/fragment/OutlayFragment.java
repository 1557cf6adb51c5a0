/*
 * A balance list page for outlay records. setupViews sets the inherited adapter's display mode to
 * 2, and loadPage posts the account token to the outlay URL with paging in the query string. The
 * base fragment decides when pages are loaded and what the callback does with them.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ItemDataListCallback;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;

public class OutlayFragment extends BaseBalanceFragment {

    public static OutlayFragment newInstance(String param1) {
        OutlayFragment fragment = new OutlayFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        adapter.displayMode = 2;
    }

    @Override
    final void loadPage(int pageSize, int page, ItemDataListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The URL is the saved "outlay" preference or the root URL plus "/user/outlay/". The
        // offset is (page - 1) * pageSize, so with 10 per page, page 1 gives offset 0 and page 3
        // gives offset 20.
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getPrefs().getString("outlay", ApiUrls.getRootUrl() + "/user/outlay/") + "?limit=" + pageSize + "&offset=" + (page - 1) * pageSize, params, callback);
    }
}
