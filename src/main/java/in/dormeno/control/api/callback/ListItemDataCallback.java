/*
 * Turns a paged JSON body into UserTime beans and delivers them through onItems. Any empty body,
 * missing "results" key or blank "results" value falls back to the shared empty list instead of
 * calling onFailure, so the receiver sees those cases as an empty page.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.UserTime;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemDataCallback extends StringResponseHandler {
    /**
     * The list is static and shared by every instance, so anything a receiver adds to it would
     * show up in all later empty results.
     */
    private static final List<UserTime> emptyList = new ArrayList<UserTime>();

    protected int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onItems(emptyList);
        } else {
            JSONObject dataObj = JSON.parseObject(response);
            if (dataObj != null && dataObj.containsKey("results")) {
                String results = dataObj.getString("results");
                if (TextUtils.isEmpty(results)) {
                    onItems(emptyList);
                } else {
                    // count is written before onItems runs, so the receiver can use it for paging.
                    // For {"count":25,"results":[{...}]} count is 25 while the list holds one
                    // item.
                    if (dataObj.containsKey("count")) {
                        count = dataObj.getIntValue("count");
                    }
                    List<UserTime> list = JSON.parseArray(results, UserTime.class);
                    onItems(list);
                }
            } else {
                onItems(emptyList);
            }
        }
    }

    public abstract void onItems(List<UserTime> payLog);
}
