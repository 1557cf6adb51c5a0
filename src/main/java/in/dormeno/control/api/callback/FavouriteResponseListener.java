/*
 * Converts an org.json body to text, reparses it with fastjson as a ResponseV4, and signals bare
 * success when its code is 0.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.ResponseV4;

import org.json.JSONObject;

public abstract class FavouriteResponseListener extends JsonObjectResponseHandler {
    public abstract void onSuccess();

    @Override
    public final void onResponseJson(JSONObject jsonObject) {
        ResponseV4 responseV4;
        // A null JSON object yields a null wrapper, which is then reported as onFailure(-1, "").
        if(jsonObject != null){
            responseV4 = JSON.parseObject(jsonObject.toString(), ResponseV4.class);
        }else {
            responseV4 = null;
        }
        if (responseV4 == null) {
            onFailure(-1, "");
            return;
        }

        // Only code 0 is success here, whereas FavouriteListener also accepts 200. Any other code
        // goes to onFailure with the wrapper's message.
        if (responseV4.getCode() == 0) {
            JSON.parseObject(responseV4.getData(), Favourite.class);
            onSuccess();
        } else {
            onFailure(responseV4.getCode(), responseV4.getMsg());
        }
    }
}
