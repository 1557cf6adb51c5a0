/*
 * Parses the body as a User and accepts it only when its username is non-empty. Otherwise the same
 * body is re-read as an OperationResult and its code and data go to onFailure. An empty body is
 * onFailure(-1, ""); if the second parse yields null, no callback runs.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;

public abstract class UserHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(-1, "");
            return;
        }
        User user = JSON.parseObject(response, User.class);
        if (user != null && !TextUtils.isEmpty(user.getUsername())) {
            onUser(user);
        } else {
            OperationResult result = JSON.parseObject(response, OperationResult.class);
            if (result != null) {
                onFailure(result.code, result.data);
            }
        }
    }

    public abstract void onUser(User user);

}
