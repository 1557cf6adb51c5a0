/*
 * Maps the whole body onto a FollowStatus bean and passes it to onAuthResult. When parsing yields
 * null, as it does for an empty body, it reports failure code -1 with an empty message through the
 * inherited onFailure.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.FollowStatus;

public abstract class AuthResultCallback extends StringResponseHandler {
    @Override
    public final void onResponseBody(String response) {
        FollowStatus authResult = JSON.parseObject(response, FollowStatus.class);
        if (authResult == null) {
            onFailure(-1, "");
        } else {
            onAuthResult(authResult);
        }
    }

    public abstract void onAuthResult(FollowStatus authResult);
}
