/*
 * Unwraps the "results" array of a paged response into Book items and calls onLoaded once per
 * response. An empty body, a missing results key or blank results each end with the shared empty
 * list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 作品列表
 */
public abstract class BookListHandler extends StringResponseHandler {

    private static final List<Book> emptyList = new ArrayList<>();

    /**
     * Public, unlike the sibling handlers; updated only when the response has a "count" key, and
     * before onLoaded runs.
     */
    public int count;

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

        if (jsonObject.containsKey("count")) {
            count = jsonObject.getIntValue("count");
        }

        List<Book> items = JSON.parseArray(books, Book.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<Book> items);

}
