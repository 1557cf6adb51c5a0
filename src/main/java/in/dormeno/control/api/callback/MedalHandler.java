/*
 * Parses a non-empty response body into a Medal with fastjson and hands it to onMedal; a null or
 * empty body goes to onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Medal;

public abstract class MedalHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        Medal medal = JSON.parseObject(response, Medal.class);
        onMedal(medal);
    }

    public abstract void onMedal(Medal medal);
}
