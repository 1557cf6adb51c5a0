/*
 * Parses a paged body's "results" into Favourite objects. Empty text, a missing key or an empty
 * value give the shared empty list. "count", public here, records the total whenever the body
 * includes it.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Favourite;

import java.util.ArrayList;
import java.util.List;

public abstract class FavouriteListListener extends StringResponseHandler {
    /**
     * Returned for every empty case and shared by all instances; treat it as read-only.
     */
    private static final List<Favourite> emptyList = new ArrayList();
    public int count;

    public abstract void onSuccess(List<Favourite> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
        }else{
            JSONObject jsonObject = JSON.parseObject(responseString);
            if (jsonObject == null || !jsonObject.containsKey("results")) {
                onSuccess(emptyList);
            } else {
                String dataJSON = jsonObject.getString("results");
                if (TextUtils.isEmpty(dataJSON)) {
                    onSuccess(emptyList);
                } else {
                    if (jsonObject.containsKey("count")) {
                        // Updated only when "count" exists, so otherwise it holds the value from
                        // an earlier response.
                        count = jsonObject.getIntValue("count");
                    }
                    onSuccess(JSON.parseArray(dataJSON, Favourite.class));
                }
            }
        }
    }
}
