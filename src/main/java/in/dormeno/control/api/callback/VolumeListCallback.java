/*
 * Parses the "results" array of a JSON body into Volume beans for onVolumes. An empty body or a
 * missing or blank "results" gives the empty list, and no count is kept.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Volume;

import java.util.ArrayList;
import java.util.List;

public abstract class VolumeListCallback extends StringResponseHandler {
  /**
   * The list is public and static, so other code can hand out or compare against the same object.
   * Any change to it shows up in every later empty result.
   */
  public static final List<Volume> emptyList = new ArrayList<>();

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onVolumes(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onVolumes(emptyList);
        } else {
          List<Volume> list = JSON.parseArray(results, Volume.class);
          onVolumes(list);
        }
      } else {
        onVolumes(emptyList);
      }
    }
  }

  public abstract void onVolumes(List<Volume> volumes);
}
