/*
 * Maps the "results" array of a JSON body to DormeNoCategory objects for onCategories. An empty
 * body, a missing key or an empty value all pass the same shared static empty list rather than
 * calling onFailure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.DormeNoCategory;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryListHandler extends StringResponseHandler {

    private static final List<DormeNoCategory> emptyCategories = new ArrayList<>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onCategories(emptyCategories);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onCategories(emptyCategories);
            return;
        }
        // getString returns the value's raw JSON text, so an empty array arrives as "[]". That
        // passes the emptiness check and parses to an empty list.
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onCategories(emptyCategories);
            return;
        }
        List<DormeNoCategory> categories = JSON.parseArray(result, DormeNoCategory.class);
        onCategories(categories);
    }

    public abstract void onCategories(List<DormeNoCategory> categories);
}
