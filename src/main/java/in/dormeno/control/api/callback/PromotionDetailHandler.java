/*
 * Parses a non-empty response body into a PromotionDetail with fastjson and passes it to
 * onPromotionDetail. A null or empty body is reported as onFailure(600, "") and nothing is
 * delivered.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.PromotionDetail;

public abstract class PromotionDetailHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        PromotionDetail promotionDetail = JSON.parseObject(response, PromotionDetail.class);
        onPromotionDetail(promotionDetail);
    }

    public abstract void onPromotionDetail(PromotionDetail promotionDetail);

}
