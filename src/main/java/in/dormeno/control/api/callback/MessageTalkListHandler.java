/*
 * Maps the "talk_list" array of a JSON body to MessageTalk objects for onTalks, recording the
 * optional "count" and "all_count" totals first. An empty body, a missing "talk_list" key or an
 * empty value each delivers the shared static empty list instead of a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.MessageTalk;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageTalkListHandler extends StringResponseHandler {
    private static final List<MessageTalk> emptyTalks = new ArrayList<>();
    protected int count, allCount;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onTalks(emptyTalks);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("talk_list")) {
            onTalks(emptyTalks);
            return;
        }
        String result = object.getString("talk_list");
        if (TextUtils.isEmpty(result)) {
            onTalks(emptyTalks);
            return;
        }
        // Each total is updated independently and only when its key exists. For example, a body
        // with "count":5 but no "all_count" sets count to 5 and keeps allCount from the previous
        // response.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        if (object.containsKey("all_count")) {
            allCount = object.getIntValue("all_count");
        }
        List<MessageTalk> messages = JSON.parseArray(result, MessageTalk.class);
        onTalks(messages);
    }

    public abstract void onTalks(List<MessageTalk> talks);

}
