/*
 * Unwraps a ResponseV4 envelope whose data string holds a paged object; its "results" array
 * becomes VolumeV4 beans for onVolumesV4. Unlike the callbacks that read a raw body, a null
 * envelope or empty data counts as a failure with code -1. A missing or blank "results" still
 * gives the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.ResponseV4;
import in.dormeno.model.bean.VolumeV4;

import java.util.ArrayList;
import java.util.List;

public abstract class VolumeV4ListCallback extends ResponseV4Handler {

  private static final List<VolumeV4> emptyList = new ArrayList<VolumeV4>();

  protected int count;

  @Override public final void onResponseV4(ResponseV4 responseV4) {
    if (responseV4 == null || TextUtils.isEmpty(responseV4.getData())) {
      onFailure(-1, "");
    } else {
      String data = responseV4.getData();
      if (TextUtils.isEmpty(data)) {
        onVolumesV4(emptyList);
      } else {
        JSONObject dataObj = JSON.parseObject(data);
        if (dataObj != null && dataObj.containsKey("results")) {
          String results = dataObj.getString("results");
          if (TextUtils.isEmpty(results)) {
            onVolumesV4(emptyList);
          } else {
            // count is stored before the callback so subclasses can page with it. With "count":40
            // and ten results, count is 40 and the list holds ten items.
            if (dataObj.containsKey("count")) {
              count = dataObj.getIntValue("count");
            }
            List<VolumeV4> list = JSON.parseArray(results, VolumeV4.class);
            onVolumesV4(list);
          }
        } else {
          onVolumesV4(emptyList);
        }
      }
    }
  }

  public abstract void onVolumesV4(List<VolumeV4> volumesV4);
}
