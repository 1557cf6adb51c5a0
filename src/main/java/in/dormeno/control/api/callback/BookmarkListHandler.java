/*
 * Pulls the "results" array out of a JSON body, maps it to ChapterInfo bookmarks and passes them
 * to onBookmarks. A null or empty body, a missing "results" key or an empty "results" value is not
 * a failure; each delivers the shared static empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BookmarkListHandler extends StringResponseHandler {

    private static final List<ChapterInfo> emptyBookmarks = new ArrayList<>();
    protected int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onBookmarks(emptyBookmarks);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onBookmarks(emptyBookmarks);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onBookmarks(emptyBookmarks);
            return;
        }
        // count is written before onBookmarks so the callback can read it. It is only overwritten
        // when the key exists, so a reused handler keeps the previous page's value otherwise.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<ChapterInfo> bookmarks = JSON.parseArray(result, ChapterInfo.class);
        onBookmarks(bookmarks);
    }

    public abstract void onBookmarks(List<ChapterInfo> bookmarks);

}
