/*
 * Re-serialises the org.json object Volley delivers, parses it with fastjson as a ResponseV4
 * envelope, then parses the envelope's data string as one ChapterV4 for onLoaded. A null input or
 * envelope fails with -1, and any non-zero envelope code is forwarded to onFailure together with
 * the envelope's message.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.ResponseV4;

import org.json.JSONObject;

public abstract class ChapterHandler extends JsonObjectResponseHandler {
    @Override
    public final void onResponseJson(JSONObject response) {
        ResponseV4 responseV4 = null;
        if (response != null) {
            responseV4 = JSON.parseObject(response.toString(), ResponseV4.class);
        }
        if (responseV4 == null) {
            onFailure(-1, "");
            return;
        }

        if (responseV4.getCode() != 0) {
            onFailure(responseV4.getCode(), responseV4.getMsg());
            return;
        }

        ChapterV4 chapter = JSON.parseObject(responseV4.getData(), ChapterV4.class);
        onLoaded(chapter);
    }

    public abstract void onLoaded(ChapterV4 result);
}
