/*
 * Parses a non-empty body as a WithdrawBalance and passes it to onDataWrapper. An empty body is
 * reported as failure code 600 with an empty message through the inherited onFailure, and no field
 * of the parsed bean is checked before it is forwarded.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.WithdrawBalance;

public abstract class DataWrapperCallback extends StringResponseHandler {

    @Override public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
        } else {
            WithdrawBalance withdrawBalance = JSON.parseObject(response, WithdrawBalance.class);
            onDataWrapper(withdrawBalance);
        }
    }

    public abstract void onDataWrapper(WithdrawBalance withdrawBalance);

}
