/*
 * Unwraps replies from a ResponseV4 envelope. The envelope's data string is parsed again as a JSON
 * object, whose "results" array becomes UserPoints for onReplies and whose optional "count" is
 * stored first. A null envelope or empty data is onFailure(-1, ""); later missing pieces give the
 * shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.UserPoints;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplyListV4Handler extends ResponseV4Handler {

    private static final List<UserPoints> emptyReplies = new ArrayList<>();
    protected int count;


    @Override
    public final void onResponseV4(ResponseV4 response) {
        if (response == null || TextUtils.isEmpty(response.getData())) {
            onFailure(-1, "");
            return;
        }
        String result = response.getData();
        if (TextUtils.isEmpty(result)) {
            onReplies(emptyReplies);
            return;
        }
        // The data payload is itself JSON text. For example, data {"count":3,"results":[...three
        // items...]} sets count to 3 and passes a three-element list.
        JSONObject object = JSON.parseObject(result);
        if (object == null || !object.containsKey("results")) {
            onReplies(emptyReplies);
            return;
        }
        String results = object.getString("results");
        if (TextUtils.isEmpty(results)) {
            onReplies(emptyReplies);
            return;
        }
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<UserPoints> posts = JSON.parseArray(results, UserPoints.class);
        onReplies(posts);
    }


    public abstract void onReplies(List<UserPoints> replies);

}
