/*
 * Book list screen that hides the filter text, sets its own title, and builds the paged GET
 * request for the list.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class BookRallyActivity extends BaseFilterBookListActivity {


    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        filterText.setVisibility(View.GONE);
        title.setText(R.string.activity_book_rally_title);
    }

    @Override
    protected final void loadPage(int pageSize, int page, int channel, BookListHandler callback) {
        ApiHelper apiHelper = ApiHelper.getInstance();
        Object key = ownerKey;
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.getPrefs().getString("book_rally"
                , ApiUrls.getRootUrl() + "/book/book_rally/") + "?limit=" + pageSize + "&offset=" + (page - 1) * pageSize);
        if (channel != 0) {
            sb.append("&channel=" + channel);
        }
        apiHelper.requestGet(key, sb.toString(), (StringResponseListener) callback);
    }

}
