/*
 * Converts the "results" array of a response body into Category items and delivers them through
 * onLoaded. Empty bodies, a missing results key and blank results all give the shared empty list;
 * unlike the paged handlers, no count is kept.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * list of category categories.
 */
public abstract class CategoryListHandler2 extends StringResponseHandler {

    private static final List<Category> emptyList = new ArrayList<>();

    @Override
    public final void onResponseBody(String data) {
        if (TextUtils.isEmpty(data)) {
            onLoaded(emptyList);
            return;
        }

        // Throws on malformed JSON, which the base class turns into onFailure(-1, message).
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String result = jsonObject.getString("results");
        if (TextUtils.isEmpty(result)) {
            onLoaded(emptyList);
            return;
        }

        List<Category> items = JSON.parseArray(result, Category.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<Category> items);

}
