/*
 * Turns the org.json object into text, parses it as a ResponseV4 envelope and, when its code is
 * exactly 0, parses the data string as a VolumeV4 for onVolume. A null response gives failure code
 * -1. Any other code, including 200, is passed to onFailure with the envelope's message.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.ResponseV4;
import in.dormeno.model.bean.VolumeV4;

import org.json.JSONObject;

public abstract class VolumeV4Callback extends JsonObjectResponseHandler {

  @Override public final void onResponseJson(JSONObject response) {
    ResponseV4 responseV4 = response == null ? null : JSON.parseObject(response.toString(), ResponseV4.class);
    if (responseV4 == null) {
      onFailure(-1, "");
    } else if (responseV4.getCode() != 0) {
      onFailure(responseV4.getCode(), responseV4.getMsg());
    } else {
      onVolume(JSON.parseObject(responseV4.getData(), VolumeV4.class));
    }
  }

  public abstract void onVolume(VolumeV4 comic);
}
