/*
 * Maps the "results" array of a JSON body to UserPoints replies for onReplies, first recording the
 * optional "count". An empty body, a missing "results" key or an empty value each yields the
 * shared static empty list rather than a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.UserPoints;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplyListHandler extends StringResponseHandler {

    private static final List<UserPoints> emptyReplies = new ArrayList<>();
    protected int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onReplies(emptyReplies);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onReplies(emptyReplies);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onReplies(emptyReplies);
            return;
        }
        // count is set before onReplies so the callback can read the total. It is only overwritten
        // when the key exists, otherwise the earlier value stays.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<UserPoints> posts = JSON.parseArray(result, UserPoints.class);
        onReplies(posts);
    }

    public abstract void onReplies(List<UserPoints> posts);

}
