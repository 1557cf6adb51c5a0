/*
 * Parses the "results" array of a JSON body into WeekRank beans and passes them to onDataItems. An
 * empty body, an absent "results" key or a blank "results" value each hand over the items list, so
 * these cases reach the receiver as an empty list rather than as a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.WeekRank;

import java.util.ArrayList;
import java.util.List;

public abstract class DataItemListCallback extends StringResponseHandler {

    /**
     * This per-instance list is used for every empty case. Unlike the sibling callbacks it is not
     * static, and this class keeps no count.
     */
    List<WeekRank> items = new ArrayList<>();

    @Override public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onDataItems(items);
        }else{
            JSONObject dataObj = JSON.parseObject(response);
            if (dataObj != null && dataObj.containsKey("results")) {
                String results = dataObj.getString("results");

                if (TextUtils.isEmpty(results)) {
                    onDataItems(items);
                }else {
                    List<WeekRank> dataList = JSON.parseArray(results, WeekRank.class);
                    onDataItems(dataList);
                }
            }else{
                onDataItems(items);
            }
        }
    }

    public abstract void onDataItems(List<WeekRank> datalist);
}
