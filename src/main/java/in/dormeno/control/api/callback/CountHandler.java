/*
 * Reads only the top-level "count" integer from a JSON body and passes it to onCount. Errors are
 * swallowed: onFailure is final and empty, and an empty body, a missing key or any parse exception
 * produces no callback at all.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class CountHandler extends StringResponseHandler {

    @Override
    public final void onFailure(int statusCode, String jsonText) {
    }

    @Override
    public final void onResponseBody(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject resultObject = JSON.parseObject(response);
                if (resultObject != null && resultObject.containsKey("count")) {
                    int count = resultObject.getIntValue("count");
                    onCount(count);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public abstract void onCount(int count);
}
