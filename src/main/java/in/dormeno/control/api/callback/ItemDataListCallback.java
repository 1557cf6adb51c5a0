/*
 * Reads a paged JSON body whose "results" array becomes CoinRecord beans for onItemDataList. An
 * empty body, a missing "results" key or a blank "results" value all give the shared empty list,
 * and the page total is stored in count only when the body carries that key.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.CoinRecord;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemDataListCallback extends StringResponseHandler {
  private static final List<CoinRecord> emptyList = new ArrayList<CoinRecord>();

  /**
   * count is protected, so subclasses read it. It keeps its earlier value when a later response on
   * the same instance omits "count", and it is never reset to zero here.
   */
  protected int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onItemDataList(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onItemDataList(emptyList);
        } else {
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<CoinRecord> list = JSON.parseArray(results, CoinRecord.class);
          onItemDataList(list);
        }
      } else {
        onItemDataList(emptyList);
      }
    }
  }

  public abstract void onItemDataList(List<CoinRecord> coinRecords);
}
