/*
 * Parses a paged list response body into AssemblyWork items and hands them to onLoaded. Missing,
 * empty or result-less bodies yield the shared empty list instead of a failure. A top-level count,
 * when present, is stored before onLoaded runs, so the callback can read it.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.AssemblyWork;

import java.util.ArrayList;
import java.util.List;

public abstract class AssemblyWorkListHandler extends StringResponseHandler {

    /**
     * Shared by every instance and every call, so onLoaded implementations must not modify it.
     */
    private static final List<AssemblyWork> emptyList = new ArrayList<>();

    protected int count;

    @Override
    public final void onResponseBody(String data) {
        if (TextUtils.isEmpty(data)) {
            onLoaded(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String result = jsonObject.getString("results");
        if (TextUtils.isEmpty(result)) {
            onLoaded(emptyList);
            return;
        }

        if (jsonObject.containsKey("count")) {
            count = jsonObject.getIntValue("count");
        }

        List<AssemblyWork> items = JSON.parseArray(result, AssemblyWork.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<AssemblyWork> items);
}
