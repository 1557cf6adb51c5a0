/*
 * Parses the entire body as a single CoinInfo; an empty body is reported as failure code 600 with
 * an empty message.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.CoinInfo;

public abstract class BeanListener extends StringResponseHandler {
    public abstract void onSuccess(CoinInfo t);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onFailure(600, "");
        } else {
            // The full body, not a nested field, is mapped onto CoinInfo.
            onSuccess(JSON.parseObject(responseString, CoinInfo.class));
        }
    }
}
