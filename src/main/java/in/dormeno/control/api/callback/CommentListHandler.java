/*
 * Maps the "results" array of a JSON body to Notification2 objects and delivers them through
 * onComments, recording the optional "count". Missing or empty data at any step yields the shared
 * static empty list, never a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Notification2;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentListHandler extends StringResponseHandler {

    private static final List<Notification2> emptyComments = new ArrayList<>();
    public int count;

    @Override
    public final void onResponseBody(String response) {

        if (TextUtils.isEmpty(response)) {
            onComments(emptyComments);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onComments(emptyComments);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onComments(emptyComments);
            return;
        }
        // The public count is set before onComments runs, so the callback can read the total. A
        // response without the key leaves the previous value in place, e.g. 20 from an earlier
        // page.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<Notification2> notifications = JSON.parseArray(result, Notification2.class);
        onComments(notifications);
    }

    public abstract void onComments(List<Notification2> comments);
}
