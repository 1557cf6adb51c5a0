/*
 * Turns a paged list body into GoldGift objects. Empty text, a missing or empty "results" entry,
 * or an unparseable top level all yield the shared empty list. Otherwise, "count" is stored when
 * present and the "results" array is parsed.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.GoldGift;

import java.util.ArrayList;
import java.util.List;

public abstract class AdListListener extends StringResponseHandler {
    /**
     * The same static list is handed to every empty callback, so receivers must not add to it.
     */
    private static final List<GoldGift> emptyList = new ArrayList();
    protected int count;

    public abstract void onSuccess(List<GoldGift> list);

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
                        // When the body has no "count" key, count keeps its previous value rather
                        // than resetting.
                        count = jsonObject.getIntValue("count");
                    }
                    onSuccess(JSON.parseArray(dataJSON, GoldGift.class));
                }
            }
        }
    }
}
