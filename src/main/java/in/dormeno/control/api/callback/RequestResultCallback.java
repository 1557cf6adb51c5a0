/*
 * Parses the body as a RequestResult and calls onSuccess only when its code is 0. An empty body
 * reports failure code 603, and any other code is passed to onFailure. That override does nothing,
 * so failures are dropped unless a subclass overrides it again.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.RequestResult;

public abstract class RequestResultCallback extends StringResponseHandler {

    public abstract void onSuccess();

    @Override
    public void onFailure(int i, String errorString) {
    }

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(603, "");
            return;
        }
        RequestResult requestResult = JSON.parseObject(response, RequestResult.class);
        if (requestResult == null || requestResult.getCode() != 0) {
            onFailure(requestResult.getCode(), "");
        } else {
            onSuccess();
        }
    }
}
