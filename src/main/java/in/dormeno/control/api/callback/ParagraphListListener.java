/*
 * Reads a ResponseV4 wrapper whose data field holds a paged object and turns its "results" into
 * Paragraph objects. A null wrapper or empty data is a failure with -1. A missing or empty
 * "results" gives the shared empty list, and "count" is stored when present.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Paragraph;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

public abstract class ParagraphListListener extends ResponseV4Handler {
    /**
     * Shared static list for every empty result; receivers must not add to it.
     */
    private static final List<Paragraph> emptyList = new ArrayList();
    protected int count;

    public abstract void onSuccess(List<Paragraph> list);

    @Override
    public final void onResponseV4(ResponseV4 responseV4) {
        // Empty data is a failure at this level, before any paragraph parsing, regardless of the
        // wrapper's code.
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
        // The wrapper's code is never examined; success depends only on data containing "results".
        if (jsonObject != null && jsonObject.containsKey("results")) {
            String dataJSON = jsonObject.getString("results");
            if (TextUtils.isEmpty(dataJSON)) {
                onSuccess(emptyList);
            } else {
                if (jsonObject.containsKey("count")) {
                    count = jsonObject.getIntValue("count");
                }
                onSuccess(JSON.parseArray(dataJSON, Paragraph.class));
            }
        }else {
            onSuccess(emptyList);
        }
    }
}
