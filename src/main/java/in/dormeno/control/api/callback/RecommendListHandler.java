/*
 * Maps the "results" array of a JSON body to Recommend objects for onRecommends. An empty body, a
 * missing "results" key or an empty value each passes the same shared static empty list; this
 * handler never calls onFailure itself.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Recommend;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendListHandler extends StringResponseHandler {

    private static final List<Recommend> emptyRecommends = new ArrayList<>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onRecommends(emptyRecommends);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onRecommends(emptyRecommends);
            return;
        }
        // getString gives the value's JSON text, so "[]" is non-empty here and becomes an empty
        // parsed list.
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onRecommends(emptyRecommends);
            return;
        }
        List<Recommend> recommends = JSON.parseArray(result, Recommend.class);
        onRecommends(recommends);

    }

    public abstract void onRecommends(List<Recommend> recommends);
}
