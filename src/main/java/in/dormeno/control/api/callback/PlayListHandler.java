/*
 * Maps the "results" array of a JSON body to Play objects for onPlays, storing the optional
 * "count" in a public field first. An empty body, a missing key or an empty value each yields the
 * shared static empty list rather than a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Play;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayListHandler extends StringResponseHandler {

    private static final List<Play> emptyPlays = new ArrayList<>();
    public int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onPlays(emptyPlays);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onPlays(emptyPlays);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onPlays(emptyPlays);
            return;
        }
        // count is only replaced when the key exists, so without it the value from an earlier
        // response remains.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<Play> plays = JSON.parseArray(result, Play.class);
        onPlays(plays);
    }

    public abstract void onPlays(List<Play> plays);

}
