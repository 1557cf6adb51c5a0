/*
 * Parses a non-empty response body into an IpLookupResult with fastjson and passes it to onItem; a
 * null or empty body is reported as onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.IpLookupResult;

public abstract class ItemDetailHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        IpLookupResult ipLookupResult = JSON.parseObject(response, IpLookupResult.class);
        onItem(ipLookupResult);
    }

    public abstract void onItem(IpLookupResult result);

}
