/*
 * Supplies BaseBrandMessageFragment with messages from the brand board endpoint. Its URL is read
 * from ApiUrls preferences under "brand_message", falling back to the root URL plus /inbox/board/.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.CommentListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class BrandMessageFragment extends BaseBrandMessageFragment {

  public static BrandMessageFragment newInstance(String title) {
    BrandMessageFragment fragment = new BrandMessageFragment();

    Bundle args = new Bundle();
    args.putSerializable("title", title);

    fragment.setArguments(args);
    return fragment;
  }

  @Override protected final void loadMessages(Object tag, int limit, int offset, CommentListHandler callback) {
    ApiHelper helper = ApiHelper.getInstance();
    String url = ApiUrls.getPrefs().getString("brand_message", ApiUrls.getRootUrl() + "/inbox/board/");
    // The page number becomes a row offset: page 3 with limit 10 requests offset 20, and page 1
    // requests offset 0. The callback must also be a StringResponseListener or the cast throws
    // ClassCastException.
    helper.requestGet(tag, url + "?limit=" + limit + "&offset=" + (offset - 1) * limit,
        (StringResponseListener) callback);
  }
}
