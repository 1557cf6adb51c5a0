/*
 * Turns the org.json object into text, maps it onto a WhisperResult and passes its msg to onData
 * when the code is 0. Any other code becomes onFailure(500) with a fixed message, which the empty
 * override ignores unless a subclass replaces it.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.WhisperResult;

import org.json.JSONObject;

public abstract class StringResultCallback extends JsonObjectResponseHandler {

    @Override
    public void onFailure(int i, String errorString) {
    }

    @Override
    public final void onResponseJson(JSONObject response) {
        WhisperResult result = JSON.parseObject(response.toString(), WhisperResult.class);
        if (result.code == 0) {
            onData(result.msg);
        } else {
            onFailure(500, "服务器错误");
        }
    }

    public abstract void onData(String data);
}
