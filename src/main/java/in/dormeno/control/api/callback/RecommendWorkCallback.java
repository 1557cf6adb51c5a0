/*
 * Parses a paged body into RecommendWork items. Before handing them to onRecommendWorks, it
 * converts each item's loose work value into a typed bean chosen by its work type. An empty body
 * or a missing or blank "results" yields the shared empty list and skips the typing step, and
 * count is stored only when the body has the key.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.RecommendWork;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendWorkCallback extends StringResponseHandler {

  private static final List<RecommendWork> emptyList = new ArrayList<RecommendWork>();

  protected int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onRecommendWorks(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onRecommendWorks(emptyList);
        } else {
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<RecommendWork> list = JSON.parseArray(results, RecommendWork.class);
          // The loop runs only for a non-null, non-empty list, but the list itself is passed on
          // either way.
          if (list != null && list.size() > 0) {
            for (RecommendWork recommendWork : list) {
              // Types 0 and 1 both become a Book through setRecommendBook, and type 2 becomes a
              // Play through setPlay. Any other type leaves both unset while the item stays in the
              // list.
              switch (recommendWork.getWorkType()) {
                case 0:
                  // The work value is written back to JSON text and parsed again. This round trip
                  // converts it into a Book whatever type getWork returns.
                  recommendWork.setRecommendBook(
                      JSON.parseObject(JSON.toJSONString(recommendWork.getWork()), Book.class));
                  break;
                case 1:
                  recommendWork.setRecommendBook(
                      JSON.parseObject(JSON.toJSONString(recommendWork.getWork()), Book.class));
                  break;
                case 2:
                  recommendWork.setPlay(
                      JSON.parseObject(JSON.toJSONString(recommendWork.getWork()), Play.class));
               break;
              }
            }
          }
          onRecommendWorks(list);
        }
      } else {
        onRecommendWorks(emptyList);
      }
    }
  }

  public abstract void onRecommendWorks(List<RecommendWork> recommendWorks);
}
