/*
 * Parses the "results" array of a response body into BookHolder items for onLoaded and records the
 * top-level "has_recommend" flag. An empty body, a missing results key or blank results each give
 * the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.BookHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendListHandler2 extends StringResponseHandler {

    private static final List<BookHolder> emptyList = new ArrayList<>();

    public boolean hasRecommend;

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onLoaded(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String books = jsonObject.getString("results");
        if (TextUtils.isEmpty(books)) {
            onLoaded(emptyList);
            return;
        }

        // Read before onLoaded so the callback can branch on it; without the key the flag keeps
        // its earlier value, which is false for a new handler.
        if (jsonObject.containsKey("has_recommend")) {
            hasRecommend =jsonObject.getBoolean("has_recommend");
        }

        List<BookHolder> items = JSON.parseArray(books, BookHolder.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<BookHolder> items);
}
