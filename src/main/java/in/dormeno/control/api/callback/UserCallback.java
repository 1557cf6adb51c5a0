/*
 * Parses a non-empty body as a User and forwards it to onUser without further checks. An empty
 * body becomes failure code -1 with an empty message.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.User;

public abstract class UserCallback extends StringResponseHandler {
    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(-1, "");
        } else {
            User uc = JSON.parseObject(response, User.class);
            onUser(uc);
        }
    }

    public abstract void onUser(User user);
}
