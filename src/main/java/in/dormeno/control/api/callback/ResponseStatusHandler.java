/*
 * Maps a JSON response onto ModifyUsernameResult and routes it by code. Code 0 passes msg to
 * onMessage, any other code goes to onFailure with that code and msg, and a null response or
 * result is onFailure(-1, ""). onFailure is empty by default.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import in.dormeno.model.bean.ModifyUsernameResult;

public abstract class ResponseStatusHandler extends JsonObjectResponseHandler {

    @Override
    public void onFailure(int statusCode, String jsonText) {
    }

    @Override
    public final void onResponseJson(JSONObject response) {
        ModifyUsernameResult result = null;
        if (response != null)
            result = JSON.parseObject(response.toString(), ModifyUsernameResult.class);

        if (result == null) {
            onFailure(-1, "");
        } else {
            // A nonzero code is passed through unchanged, e.g. code 3 with its msg becomes
            // onFailure(3, msg).
            if (result.code != 0) {
                onFailure(result.code, result.msg);
            } else {
                onMessage(result.msg);
            }
        }
    }

    public abstract void onMessage(String msg);

}
