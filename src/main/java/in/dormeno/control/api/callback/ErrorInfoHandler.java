package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.OperationResult;

public abstract class ErrorInfoHandler extends StringResponseHandler {
    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        // Every non-empty body goes to onOperationResult, whatever code it carries; an empty body is
        // failure 600.
        OperationResult errorInfo = JSON.parseObject(response, OperationResult.class);
        onOperationResult(errorInfo);
    }

    public abstract void onOperationResult(OperationResult result);
}
