/*
 * Lists the books of one press, named by the "press" intent extra, by filling the parent's
 * page-loading hook with a paged GET request.
 */
package in.dormeno.view.activity;

import android.content.Intent;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 同一出版社书籍列表
 */
public class PressBookListActivity extends BaseBookListActivity {

    private String pressName;

    @Override
    protected final void parseIntent(Intent intent) {
        // A null intent falls back to the one that started the activity.
        if (intent == null) {
            intent = getIntent();
        }
        pressName = intent.getStringExtra("press");
        title.setText(pressName);
    }

    @Override
    protected final void loadPage(int pageSize, int page, BookListHandler callback) {
        ApiHelper api = ApiHelper.getInstance();
        Object key = ownerKey;
        String pressName = this.pressName;
        try {
            // The name is URL-encoded before it goes into the path; if encoding fails, the raw
            // name is used.
            pressName = URLEncoder.encode(pressName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The base URL comes from the "press" preference and defaults to the root URL plus /press.
        // page is 1-based, so page 3 with pageSize 20 gives offset 40. The cast means the handler
        // passed in must also be a StringResponseListener.
        api.requestGet(key,
                ApiUrls.getPrefs().getString("press",
                        ApiUrls.getRootUrl() + "/press") +
                        "/" + pressName +
                        "/?limit=" + pageSize + "&offset=" + (page - 1) * pageSize
                , (StringResponseListener) callback);
    }
}
