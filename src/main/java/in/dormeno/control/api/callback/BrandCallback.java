/*
 * Turns a brand list body into battle fronts and hands them to onLoaded, the only method a
 * subclass writes, since onResponseBody is final. Every empty case returns early, so onLoaded runs
 * exactly once per body.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.BattleFrontier;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the "results" array of a brand list into battle fronts. An empty body, or a missing or
 * empty results field, gives the shared empty list.
 */
public abstract class BrandCallback extends StringResponseHandler {

    /**
     * Shared empty list. Receivers must not add to it.
     */
    private static final List<BattleFrontier> emptyList = new ArrayList<>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onLoaded(emptyList);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(response);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }
        // The results value is read back as text and then parsed as an array in the last step.
        String results = jsonObject.getString("results");
        if (TextUtils.isEmpty(results)) {
            onLoaded(emptyList);
            return;
        }
        // Each element is mapped by the JSON names declared on BattleFrontier.
        onLoaded(JSON.parseArray(results, BattleFrontier.class));
    }

    public abstract void onLoaded(List<BattleFrontier> battleFrontiers);
}
