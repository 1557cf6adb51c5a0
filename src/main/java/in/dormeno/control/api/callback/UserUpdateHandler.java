package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.User;

/**
 * Parses the body as a User, then copies the integer "update_username" from the nested "user"
 * object onto it when present. A null user or a user with id 0 is reported as onFailure(-1, "");
 * any other user goes to onUser.
 */
public abstract class UserUpdateHandler extends StringResponseHandler {
    @Override
    public final void onResponseBody(String response) {
        User user = JSON.parseObject(response, User.class);
        JSONObject object = JSON.parseObject(response);
        if (object != null) {
            JSONObject userObject = (JSONObject) object.get("user");
            if (userObject != null) {
                Integer c = userObject.getInteger("update_username");
                if (c != null) {
                    user.setUpdateUsername(c);
                }

            }

        }
        // An id of 0 means the body parsed but carried no usable user, so it is treated the same
        // as no user.
        if (user == null || user.getId() == 0) {
            onFailure(-1, "");
        } else
            onUser(user);
    }

    public abstract void onUser(User user);

}
