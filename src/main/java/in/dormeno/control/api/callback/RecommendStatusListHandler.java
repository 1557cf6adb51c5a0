/*
 * Maps the "results" array of a JSON body to PlayWrapper objects for onRecommends and records the
 * "has_recommend" flag in a public field first. An empty body, a missing "results" key or an empty
 * value delivers the shared static empty list without touching the flag.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.PlayWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendStatusListHandler extends StringResponseHandler {

    private static final List<PlayWrapper> emptyRecommends = new ArrayList<>();
    public boolean hasRecommend;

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
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onRecommends(emptyRecommends);
            return;
        }
        // hasRecommend is only updated when the key exists, and it is set before onRecommends so
        // the callback can read it. Without the key, it keeps its previous value, false on a new
        // handler.
        if (object.containsKey("has_recommend")) {
            hasRecommend = object.getBoolean("has_recommend");
        }
        List<PlayWrapper> playWrappers = JSON.parseArray(result, PlayWrapper.class);
        onRecommends(playWrappers);

    }

    public abstract void onRecommends(List<PlayWrapper> recommends);
}
