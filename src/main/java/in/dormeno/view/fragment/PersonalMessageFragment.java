/*
 * Fetches each page of personal messages by posting the account token to the message URL. The base
 * fragment supplies the request tag, page size, page and result handler.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.callback.CommentListHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;

public class PersonalMessageFragment extends BaseMessageFragment {

    public static PersonalMessageFragment newInstance(String param1) {
        PersonalMessageFragment fragment = new PersonalMessageFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void loadData(Object tag, int pageSize, int page, CommentListHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The URL is the "message" preference or the root URL plus "/inbox/message/". Page 2 with
        // 10 per page gives limit=10 and offset=10.
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getPrefs().getString("message", ApiUrls.getRootUrl() + "/inbox/message/") + "?limit=" + pageSize + "&offset=" + (page - 1) * pageSize, params, callback);
    }
}
