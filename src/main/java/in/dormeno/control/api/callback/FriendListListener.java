/*
 * Parses a paged body into Friend objects using early returns. Empty text, a non-object body or a
 * missing "results" key each give the shared empty list. A non-empty "results" value is parsed,
 * with "count" updated when present.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Friend;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendListListener extends StringResponseHandler {
    /**
     * One static list returned for every empty case across all instances, so it must stay
     * unmodified.
     */
    private static final List<Friend> emptyList = new ArrayList();
    public int count;

    public abstract void onSuccess(List<Friend> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onSuccess(emptyList);
            return;
        }

        String dataJSON = jsonObject.getString("results");
        if (TextUtils.isEmpty(dataJSON)) {
            onSuccess(emptyList);
        } else {
            if (jsonObject.containsKey("count")) {
                // count is public and only changes when the body has a "count" key.
                count = jsonObject.getIntValue("count");
            }
            onSuccess(JSON.parseArray(dataJSON, Friend.class));
        }
    }
}
