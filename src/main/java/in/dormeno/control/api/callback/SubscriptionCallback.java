/*
 * Reads the boolean "subscription" flag from a JSON body and reports it through onSubscription. An
 * empty body or a body without the key is reported as false rather than as a failure, and
 * onFailure is overridden to do nothing, so the receiver only ever sees true or false from this
 * method.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class SubscriptionCallback extends StringResponseHandler {
    @Override
    public void onFailure(int i, String errorString) {
    }

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onSubscription(false);
        } else {
            JSONObject dataObj = JSON.parseObject(response);
            if (dataObj != null && dataObj.containsKey("subscription")) {
                boolean subscription = dataObj.getBoolean("subscription");
                onSubscription(subscription);
            } else {
                onSubscription(false);
            }
        }
    }

    protected abstract void onSubscription(boolean subscribe);
}
