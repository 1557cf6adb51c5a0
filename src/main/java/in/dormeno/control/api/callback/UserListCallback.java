/*
 * Parses the "results" array of a paged JSON body into User beans for onUsers. An empty body, a
 * missing key or a blank "results" value each give the shared empty list rather than a failure,
 * and the public count field receives the page total when present.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.User;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListCallback extends StringResponseHandler {

  private static final List<User> emptyList = new ArrayList<User>();

  public int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onUsers(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onUsers(emptyList);
        } else {
          // Because count is public and only written when "count" exists, callers reading it see
          // the value from the latest response that carried one.
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<User> list = JSON.parseArray(results, User.class);
          onUsers(list);
        }
      } else {
        onUsers(emptyList);
      }
    }
  }

  public abstract void onUsers(List<User> users);
}
