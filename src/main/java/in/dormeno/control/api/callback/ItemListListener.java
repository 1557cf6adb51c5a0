/*
 * Parses the "data" array of a JSON body into DailyTask objects, unlike most list listeners, which
 * read "results". Empty or missing data gives the shared empty list, and "count" is kept when
 * present.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.DailyTask;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListListener extends StringResponseHandler {
    /**
     * Static list reused for every empty outcome in all instances, so it must be treated as
     * read-only.
     */
    private static final List<DailyTask> emptyList = new ArrayList();
    protected int count;

    public abstract void onSuccess(List<DailyTask> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
        } else {
            JSONObject jsonObject = JSON.parseObject(responseString);
            if (jsonObject == null || !jsonObject.containsKey("data")) {
                onSuccess(emptyList);
            } else {
                String dataJSON = jsonObject.getString("data");
                if (TextUtils.isEmpty(dataJSON)) {
                    onSuccess(emptyList);
                } else {
                    if (jsonObject.containsKey("count")) {
                        // count changes only when the body includes "count"; otherwise the earlier
                        // value stays.
                        this.count = jsonObject.getIntValue("count");
                    }
                    onSuccess(JSON.parseArray(dataJSON, DailyTask.class));
                }
            }
        }
    }
}
