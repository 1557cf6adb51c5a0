/*
 * Parses the "results" array of a response body into AutoSubscribe items for onLoaded. An empty
 * body is reported as onFailure with code 600. A body lacking usable results yields the public
 * shared empty list, and no count is read.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.AutoSubscribe;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoSubscribeListHandler extends StringResponseHandler {
    /**
     * Public and shared by all instances, so neither callers nor onLoaded implementations should
     * add to it.
     */
    public static final List<AutoSubscribe> emptyList = new ArrayList<>();

    @Override
    public final void onResponseBody(String str) {

        if (TextUtils.isEmpty(str)) {
            onFailure(600, "");
            return;
        }

        if (TextUtils.isEmpty(str)) {
            onLoaded(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(str);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String authorItems = jsonObject.getString("results");
        if (TextUtils.isEmpty(authorItems)) {
            onLoaded(emptyList);
            return;
        }

        List<AutoSubscribe> authors = JSON.parseArray(authorItems, AutoSubscribe.class);
        onLoaded(authors);
    }

    public abstract void onLoaded(List<AutoSubscribe> items);

}
