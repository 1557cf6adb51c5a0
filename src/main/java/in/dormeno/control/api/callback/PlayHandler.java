/*
 * Parses a non-empty response body into a Play with fastjson and hands it to onPlay; a null or
 * empty body goes to onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Play;

public abstract class PlayHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        Play play = JSON.parseObject(response, Play.class);
        onPlay(play);
    }


    public abstract void onPlay(Play play);
}
