/*
 * Takes the first element of the "results" array as a Promotion and passes it to onPromotion.
 * Unlike the list handlers, every missing-data case is a failure with code -1, labelled "no data",
 * "parse data fail" or "empty data" according to the step that failed.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Promotion;

import java.util.List;

public abstract class PromotionHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(-1, "no data");
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onFailure(-1, "parse data fail");
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onFailure(-1, "parse data fail");
            return;
        }
        List<Promotion> promotions = JSON.parseArray(result, Promotion.class);
        // "results" of "[]" passes the earlier emptiness check because it is non-empty text, then
        // parses to a list of size 0 and ends here as "empty data".
        if (promotions == null || promotions.size() == 0) {
            onFailure(-1, "empty data");
            return;
        }
        // Only index 0 is used; any further promotions in the array are dropped.
        Promotion promotion = promotions.get(0);
        onPromotion(promotion);
    }

    public abstract void onPromotion(Promotion promotion);

}
