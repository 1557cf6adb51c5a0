/*
 * Parses a "results" array into CommentResult objects, with no count. Empty text, a missing key or
 * an empty value gives the shared empty list, and errors are swallowed.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.CommentResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultListListener extends StringResponseHandler {
    /**
     * Returned for every empty case and shared by all instances, so it must not be modified.
     */
    private static final List<CommentResult> emptyList = new ArrayList();

    public abstract void onSuccess(List<CommentResult> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
            return;
        }
        JSONObject jsonObject = JSON.parseObject(responseString);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onSuccess(emptyList);
            return;
        }

        String dataJSON = jsonObject.getString("results");
        if (TextUtils.isEmpty(dataJSON)) {
            onSuccess(emptyList);
        } else onSuccess(JSON.parseArray(dataJSON, CommentResult.class));
    }

    /**
     * Empty override: request failures produce no callback, so a caller waiting on this listener
     * gets nothing on error.
     */
    @Override
    public void onFailure(int statusCode, String error_msg) {
    }
}
