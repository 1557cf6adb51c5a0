/*
 * Maps the "results" array of a JSON body to CoinReward objects for onTopics, first recording the
 * optional "count". An empty body, a missing "results" key or an empty value each yields the
 * shared static empty list rather than a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.CoinReward;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicListHandler extends StringResponseHandler {
    private static final List<CoinReward> emptyTopics = new ArrayList<>();
    protected int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onTopics(emptyTopics);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onTopics(emptyTopics);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onTopics(emptyTopics);
            return;
        }
        // count is written before onTopics so the callback can read it. A response without the key
        // keeps the previous value.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<CoinReward> posts = JSON.parseArray(result, CoinReward.class);
        onTopics(posts);
    }

    public abstract void onTopics(List<CoinReward> topics);

}
