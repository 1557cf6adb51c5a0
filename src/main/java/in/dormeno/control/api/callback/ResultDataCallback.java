/*
 * Parses a non-empty body as a Subscribe2 bean and forwards it to onResultData without checking
 * its fields. An empty body is reported as failure code 600 with an empty message through the
 * inherited onFailure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Subscribe2;

public abstract class ResultDataCallback extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
        } else {
            Subscribe2 resultData = JSON.parseObject(response, Subscribe2.class);
            onResultData(resultData);
        }

    }

    public abstract void onResultData(Subscribe2 resultData);
}
