/*
 * Counts the body as a successful registration only if it parses to a User with a non-empty
 * username, which then goes to onUser. Otherwise it re-reads the same body as an OperationResult,
 * passes that code to onFailure and logs the result. onFailure itself does nothing here.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;

public abstract class UserRegisterCallback extends StringResponseHandler {

  public abstract void onUser(User user);

  @Override public void onFailure(int i, String errorString) {
  }

  @Override public final void onResponseBody(String response) {
    // An empty body skips both parses and reports code -1.
    if (TextUtils.isEmpty(response)) {
      onFailure(-1, "");
    } else {
      User uc = JSON.parseObject(response, User.class);
      if (uc == null || TextUtils.isEmpty(uc.getUsername())) {
        OperationResult operationResult = JSON.parseObject(response, OperationResult.class);
        onFailure(operationResult.code, "");
        Logger.warn("RegisterCallback", "Register fail result:" + operationResult.toString());
      } else {
        onUser(uc);
      }
    }
  }
}
