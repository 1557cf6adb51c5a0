/*
 * Parses a non-empty response body into a PushSetting with fastjson and hands it to onActivity; a
 * null or empty body goes to onFailure(600, "") instead.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.PushSetting;

public abstract class ActivityInfoHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");

            return;
        }
        PushSetting t = JSON.parseObject(response, PushSetting.class);
        onActivity(t);
    }

    public abstract void onActivity(PushSetting activity);
}
