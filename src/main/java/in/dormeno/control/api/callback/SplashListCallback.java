/*
 * Parses the "results" array of a JSON body into Splash beans and passes them to onSplashes. An
 * empty body, an absent key or a blank value each fall back to the shared empty list, and the page
 * total is stored in count only when the body provides it.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Splash;

import java.util.ArrayList;
import java.util.List;

public abstract class SplashListCallback extends StringResponseHandler {

  private static final List<Splash> emptyList = new ArrayList<Splash>();

  protected int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onSplashes(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onSplashes(emptyList);
        } else {
          // count is set before onSplashes so the subclass can read it there, and it stays
          // unchanged when the key is missing.
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<Splash> list = JSON.parseArray(results, Splash.class);
          onSplashes(list);
        }
      } else {
        onSplashes(emptyList);
      }
    }
  }

  public abstract void onSplashes(List<Splash> splashes);
}
