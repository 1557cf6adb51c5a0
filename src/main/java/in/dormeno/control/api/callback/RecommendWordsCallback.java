/*
 * Unwraps a ResponseV4 envelope. A null envelope or a code other than 0 and 200 goes to onFailure.
 * Otherwise the envelope's data string is parsed as a paged object whose "results" array becomes
 * RecommendWords for onRecommendWords, and empty data or empty results yield the shared empty
 * list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.RecommendWords;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendWordsCallback extends ResponseV4Handler {

  private static final List<RecommendWords> emptyList = new ArrayList<RecommendWords>();

  public int count;

  @Override public final void onResponseV4(ResponseV4 responseV4) {
    if (responseV4 == null) {
      onFailure(-1, "");
    } else if (responseV4.getCode() != 0 && responseV4.getCode() != 200) {
      onFailure(responseV4.getCode(), responseV4.getMsg());
    } else {
      String data = responseV4.getData();
      if (TextUtils.isEmpty(data)) {
        onRecommendWords(emptyList);
      } else {
        JSONObject dataObj = JSON.parseObject(data);
        if (dataObj != null && dataObj.containsKey("results")) {
          String results = dataObj.getString("results");
          if (TextUtils.isEmpty(results)) {
            onRecommendWords(emptyList);
          } else {
            // count is stored only when the key is present and before the callback, so a missing
            // key leaves the previous value.
            if (dataObj.containsKey("count")) {
              count = dataObj.getIntValue("count");
            }
            onRecommendWords(JSON.parseArray(results, RecommendWords.class));
          }
        } else {
          onRecommendWords(emptyList);
        }
      }
    }
  }

  public abstract void onRecommendWords(List<RecommendWords> recommendWordsList);
}
