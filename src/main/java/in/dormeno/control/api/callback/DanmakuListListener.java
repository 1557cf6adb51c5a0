/*
 * Turns a paged danmaku response into Danmaku objects. The raw "results" text is passed through
 * DisplayFormatter.maskSensitiveWords before parsing. Empty or missing data gives the shared empty
 * list, and "count" is updated only when the key exists.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.Danmaku;

import java.util.ArrayList;
import java.util.List;

public abstract class DanmakuListListener extends StringResponseHandler {
    /**
     * Shared across all instances and empty responses; callers must not modify it.
     */
    private static final List<Danmaku> emptyList = new ArrayList();
    protected int count;

    public abstract void onSuccess(List<Danmaku> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
        } else {
            JSONObject jsonObject = JSON.parseObject(responseString);
            if (jsonObject == null || !jsonObject.containsKey("results")) {
                onSuccess(emptyList);
            } else {
                String responseStr = jsonObject.getString("results");
                if (TextUtils.isEmpty(responseStr)) {
                    onSuccess(emptyList);
                    return;
                }

                if (jsonObject.containsKey("count")) {
                    count = jsonObject.getIntValue("count");
                }
                // Masking runs on the JSON text, not on parsed objects, so its output must still
                // be valid JSON array text for parseArray to succeed.
                onSuccess(JSON.parseArray(DisplayFormatter.maskSensitiveWords(responseStr), Danmaku.class));
            }
        }
    }
}
