/*
 * Parses the received JSON object as an OperationResult and passes only its msg field to onLoaded.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.OperationResult;

import org.json.JSONObject;

public abstract class EnvelopeHandler extends JsonObjectResponseHandler {

    @Override
    public final void onResponseJson(JSONObject jsonObject) {
        // Exceptions are caught here rather than in the base class and sent to the empty onFailure
        // below; a null parse result produces neither callback.
        try {
            OperationResult msg = JSON.parseObject(jsonObject.toString(), OperationResult.class);
            if (msg != null) {
                onLoaded(msg.msg);
            }
        } catch (Exception e) {
            onFailure(0, e.toString());
        }
    }

    @Override
    public void onFailure(int state, String msg) {

    }

    public abstract void onLoaded(String string);

}
