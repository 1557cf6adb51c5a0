/*
 * Extracts one TaskStatusData from the "data" field of a JSON body. Any empty or missing case
 * calls onSuccess with null, not onFailure. A "count" field, when present, is stored alongside.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.TaskStatusData;

public abstract class DataObjectListener extends StringResponseHandler {
    /**
     * Always null, so subclasses' onSuccess must handle a null argument.
     */
    private static final TaskStatusData emptyData = null;
    protected int count;

    public abstract void onSuccess(TaskStatusData data);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyData);
        } else {
            JSONObject jsonObject = JSON.parseObject(responseString);
            // The "data" value is read as text and then mapped onto a single object, not a list.
            if (jsonObject != null && jsonObject.containsKey("data")) {
                String dataJSON = jsonObject.getString("data");
                if (TextUtils.isEmpty(dataJSON)) {
                    onSuccess(emptyData);
                } else {
                    if (jsonObject.containsKey("count")) {
                        this.count = jsonObject.getIntValue("count");
                    }
                    onSuccess(JSON.parseObject(dataJSON, TaskStatusData.class));
                }
            } else onSuccess(emptyData);
        }
    }
}
