/*
 * Handles a ResponseV4 wrapper whose data field is itself a paged JSON object. A null wrapper or
 * empty data fails with -1. Otherwise "results" is parsed into Favourite objects, and "count" is
 * recorded when present. A missing or empty "results" gives the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

public abstract class FavouriteResponseListListener extends ResponseV4Handler {
    /**
     * Shared static list passed for every empty result; it must not be modified by receivers.
     */
    private static final List<Favourite> emptyList = new ArrayList();
    public int count;

    public abstract void onSuccess(List<Favourite> list);

    @Override
    public final void onResponseV4(ResponseV4 responseV4) {
        // This check runs on the wrapper: empty data is a failure here, unlike the text-level
        // checks in the plain list listeners.
        if (responseV4 == null || TextUtils.isEmpty(responseV4.getData())) {
            onFailure(-1, "");
            return;
        }

        String responseString = responseV4.getData();
        if(TextUtils.isEmpty(responseString)){
            onSuccess(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(responseString);
        // The code field of the wrapper is not examined; only the presence of "results" inside
        // data decides the outcome.
        if (jsonObject != null && jsonObject.containsKey("results")) {
            String dataJSON = jsonObject.getString("results");
            if (TextUtils.isEmpty(dataJSON)) {
                onSuccess(emptyList);
            } else {
                if (jsonObject.containsKey("count")) {
                    count = jsonObject.getIntValue("count");
                }
                onSuccess(JSON.parseArray(dataJSON, Favourite.class));
            }
        }else {
            onSuccess(emptyList);
        }
    }
}
