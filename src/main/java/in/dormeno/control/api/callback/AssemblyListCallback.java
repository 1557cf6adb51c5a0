/*
 * Parses a paged JSON body into Assembly beans and passes them to onAssemblies, which the subclass
 * implements. An empty body, a body without "results", or an empty "results" value each yield the
 * shared empty list instead of a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Assembly;

import java.util.ArrayList;
import java.util.List;

public abstract class AssemblyListCallback extends StringResponseHandler {

  private static final List<Assembly> emptyList = new ArrayList<Assembly>();

  public int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onAssemblies(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onAssemblies(emptyList);
        } else {
          // count is set only when the key exists, and before the callback runs, so onAssemblies
          // can read it. For {"count":3,"results":[...]} it becomes 3.
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<Assembly> list = JSON.parseArray(results, Assembly.class);
          onAssemblies(list);
        }
      } else {
        onAssemblies(emptyList);
      }
    }
  }

  public abstract void onAssemblies(List<Assembly> assemblies);
}
