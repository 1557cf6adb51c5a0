/*
 * Maps the "results" array of a JSON body to MoneyInfo rank entries for onRanks. The empty cases
 * are split: a null or empty body is onFailure(600, ""), while a body lacking "results" or with an
 * empty value delivers the shared static empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.MoneyInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RankListHandler extends StringResponseHandler {

    private static final List<MoneyInfo> emptyRanks = new ArrayList<>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        JSONObject object = JSON.parseObject(response);
        // From here on, missing data is treated as "no ranks" rather than as an error, so callers
        // get onRanks with an empty list.
        if (object == null || !object.containsKey("results")) {
            onRanks(emptyRanks);
            return;
        }
        String results = object.getString("results");
        if (TextUtils.isEmpty(results)) {
            onRanks(emptyRanks);
            return;
        }
        List<MoneyInfo> ranks = JSON.parseArray(results, MoneyInfo.class);
        onRanks(ranks);

    }

    public abstract void onRanks(List<MoneyInfo> ranks);
}
