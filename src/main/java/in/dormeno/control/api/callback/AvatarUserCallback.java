/*
 * Parses the body as a User and forwards it to onAvatarUser only when the user has a non-empty
 * avatar. A null user or a blank avatar becomes failure code -1 with an empty message instead.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.User;

public abstract class AvatarUserCallback extends StringResponseHandler {
    @Override
    public final void onResponseBody(String response) {
        User user = JSON.parseObject(response, User.class);
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            onFailure(-1, "");
        } else {
            onAvatarUser(user);
        }
    }

    public abstract void onAvatarUser(User user);
}
