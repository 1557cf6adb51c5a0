/*
 * Lists one author's books, named by the "author" extra, by filling in the base list activity's
 * intent and paging hooks.
 */
package in.dormeno.view.activity;

import android.content.Intent;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.prefs.ApiUrls;

import java.net.URLEncoder;

/**
 * 按作者列表
 */
public class AuthorBookListActivity extends BaseBookListActivity {

    String author;

    @Override
    protected final void parseIntent(final Intent intent) {
        // A null intent falls back to the one that launched the activity.
        final Intent param = intent == null ? getIntent() : intent;
        author = param.getStringExtra("author");
        title.setText(author);
    }

    @Override
    protected final void loadPage(int limit, int offset, final BookListHandler callback) {
        // If encoding throws, the raw name is used. The offset is (page - 1) × limit, so with
        // limit 20 page 1 starts at 0 and page 3 at 40. The path prefix comes from the "author"
        // preference, or defaults to the root URL plus "/author".
        String encodedAuthor = author;
        try {
            encodedAuthor = URLEncoder.encode(encodedAuthor, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getPrefs().getString("author", ApiUrls.getRootUrl() + "/author") + "/" + encodedAuthor
                        + "/?limit=" + limit + "&offset=" + (offset - 1) * limit,
                callback);
    }
}
