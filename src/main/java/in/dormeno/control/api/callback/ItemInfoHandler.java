/*
 * Parses a non-empty response body into an AuthorStatus with fastjson and hands it to onItem; a
 * null or empty body goes to onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.AuthorStatus;

public abstract class ItemInfoHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        AuthorStatus item = JSON.parseObject(response, AuthorStatus.class);
        onItem(item);
    }

    public abstract void onItem(AuthorStatus item);

}
