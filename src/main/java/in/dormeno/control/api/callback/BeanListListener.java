/*
 * Parses a paged response into MessageItem objects. Every empty or malformed-shape case leads to
 * onSuccess with a shared empty list. Only a non-empty "results" value is parsed, and "count" is
 * recorded when present.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.MessageItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BeanListListener extends StringResponseHandler {
    /**
     * One static instance is shared by every listener object and every empty response, so it must
     * not be modified.
     */
    private static final List<MessageItem> emptyList = new ArrayList();
    protected int count;

    public abstract void onSuccess(List<MessageItem> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
        } else {
            JSONObject jsonObject = JSON.parseObject(responseString);
            if (jsonObject == null || !jsonObject.containsKey("results")) {
                onSuccess(emptyList);
            } else {
                String dataJSON = jsonObject.getString("results");
                if (TextUtils.isEmpty(dataJSON)) {
                    onSuccess(emptyList);
                } else {
                    if (jsonObject.containsKey("count")) {
                        // count is left unchanged when the response has no "count" key, so it can
                        // hold a value from an earlier response.
                        this.count = jsonObject.getIntValue("count");
                    }
                    onSuccess(JSON.parseArray(dataJSON, MessageItem.class));
                }
            }
        }
    }
}
