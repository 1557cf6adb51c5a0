/*
 * Loads the signed-in user's coin records one page at a time with a POST that carries the account
 * token as a header. The paging and the list come from BaseBalanceFragment; this class supplies
 * the request and sets the adapter's display mode.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ItemDataListCallback;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;

public class CoinRecordFragment extends BaseBalanceFragment {

    public static CoinRecordFragment newInstance(String title) {
        CoinRecordFragment fragment = new CoinRecordFragment();
        Bundle args = new Bundle();
        // The title is stored with putSerializable, so it must be read back as a Serializable
        // under "title".
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void setupViews(@Nullable Bundle savedState) {
        super.setupViews(savedState);
        // Set after super.setupViews returns, on the adapter field inherited from
        // BaseBalanceFragment.
        adapter.displayMode = 1;
    }

    @Override
    final void loadPage(int pageSize, int pageNo, ItemDataListCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", AccountPrefs.getToken());
        // pageNo is 1-based: with pageSize 20 and pageNo 3, the offset is (3 - 1) * 20 = 40, so
        // the URL ends "?limit=20&offset=40".
        ApiHelper.getInstance().requestPost(tag,
                ApiUrls.getPrefs().getString("coin_record", ApiUrls.getRootUrl() + "/user/detail/") + "?limit="
                        + pageSize + "&offset=" + (pageNo - 1) * pageSize, headers, callback);
    }
}
