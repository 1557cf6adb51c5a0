/*
 * Reports the integer "code" field of a JSON body, using -1 when it is absent, and silently
 * ignores failures.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class CodeListener extends StringResponseHandler {
    /**
     * Empty override: errors produce no callback at all.
     */
    @Override
    public void onFailure(int statusCode, String error_msg) {
    }

    public abstract void onSuccess(int i);

    @Override
    public final void onResponseBody(String responseString) {
        // fastjson returns null for null or empty text, which falls through to onSuccess(-1).
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject != null && jsonObject.containsKey("code")) {
            onSuccess(jsonObject.getIntValue("code"));
        } else onSuccess(-1);
    }
}
