/*
 * Unwraps a ResponseV4 envelope whose data string holds {"count": n, "results": [...]} and passes
 * the ChapterV4 items to onLoaded. A null envelope or empty data is reported as onFailure(-1, "").
 * A data object lacking results, or with blank results, yields the shared empty list; the envelope
 * code is not checked.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.ChapterV4;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 返回列表对象
 */
public abstract class ChapterListHandler extends ResponseV4Handler {

    /**
     * One list for all instances and calls, so onLoaded must treat it as read-only.
     */
    private static final List<ChapterV4> emptyList = new ArrayList<>();

    protected int count;

    @Override
    public final void onResponseV4(ResponseV4 response) {

        if (response == null || TextUtils.isEmpty(response.getData())) {
            onFailure(-1, "");
            return;
        }

        String str = response.getData();
        if (TextUtils.isEmpty(str)) {
            onLoaded(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(str);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String books = jsonObject.getString("results");
        if (TextUtils.isEmpty(books)) {
            onLoaded(emptyList);
            return;
        }

        // Assigned before onLoaded so the callback can read the total.
        if (jsonObject.containsKey("count")) {
            count = jsonObject.getIntValue("count");
        }

        List<ChapterV4> items = JSON.parseArray(books, ChapterV4.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<ChapterV4> items);

}
