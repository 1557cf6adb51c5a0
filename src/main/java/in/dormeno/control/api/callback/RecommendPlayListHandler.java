/*
 * Maps the "results" array of a JSON body to RecommendPlay objects for onRecommendPlays. An empty
 * body, a missing "results" key or an empty value each passes the shared static empty list, so
 * this handler never calls onFailure itself.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.RecommendPlay;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendPlayListHandler extends StringResponseHandler {

    private static final List<RecommendPlay> emptyRecommendPlays = new ArrayList<>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onRecommendPlays(emptyRecommendPlays);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onRecommendPlays(emptyRecommendPlays);
            return;
        }
        // The value comes back as raw JSON text; an empty array arrives as "[]", passes this check
        // and parses to an empty list.
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onRecommendPlays(emptyRecommendPlays);
            return;
        }
        List<RecommendPlay> recommendPlays = JSON.parseArray(result, RecommendPlay.class);
        onRecommendPlays(recommendPlays);

    }

    public abstract void onRecommendPlays(List<RecommendPlay> recommendPlays);
}
