/*
 * Turns an already-parsed org.json object back into text and re-parses it with fastjson into an
 * OperationResult, delivered through onError. A null object calls onFailure(-1, ""), which is
 * empty by default.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import in.dormeno.model.bean.OperationResult;

public abstract class ErrorInfoObjectHandler extends JsonObjectResponseHandler {

    @Override
    public void onFailure(int statusCode, String jsonText) {

    }

    @Override
    public final void onResponseJson(JSONObject response) {
        if (response == null) {
            onFailure(-1, "");
            return;
        }
        OperationResult operationResult = JSON.parseObject(response.toString(), OperationResult.class);
        onError(operationResult);

    }

    protected abstract void onError(OperationResult operationResult);

}
