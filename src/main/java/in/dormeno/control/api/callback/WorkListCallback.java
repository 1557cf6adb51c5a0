/*
 * Parses a paged body into Work items, converts each item's work value into a Book or Play
 * according to its work type, then passes the list to onWorks. An empty body or a missing or blank
 * "results" gives the shared empty list. count is stored when the key is present, before the
 * callback runs.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Work;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkListCallback extends StringResponseHandler {

  private static final List<Work> emptyList = new ArrayList<Work>();

  protected int count;

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onWorks(emptyList);
    } else {
      JSONObject dataObj = JSON.parseObject(response);
      if (dataObj != null && dataObj.containsKey("results")) {
        String results = dataObj.getString("results");
        if (TextUtils.isEmpty(results)) {
          onWorks(emptyList);
        } else {
          if (dataObj.containsKey("count")) {
            count = dataObj.getIntValue("count");
          }
          List<Work> list = JSON.parseArray(results, Work.class);
          if (list != null && list.size() > 0) {
            for (Work work : list) {
              // Types 0 and 1 both yield a Book via setBook, and 2 yields a Play via setPlay.
              // Other values leave both unset, and the item is still delivered.
              switch (work.getWorkType()) {
                case 0:
                  // Writing the work value out as JSON text and parsing it again is how it is
                  // converted into the target bean class.
                  work.setBook(JSON.parseObject(JSON.toJSONString(work.getWork()), Book.class));
                  break;
                case 1:
                  work.setBook(JSON.parseObject(JSON.toJSONString(work.getWork()), Book.class));
                  break;
                case 2:
                  work.setPlay(JSON.parseObject(JSON.toJSONString(work.getWork()), Play.class));
                  // Nothing follows the switch in the loop body, so continue moves to the next
                  // item just as break would.
                  continue;
              }
            }
          }
          onWorks(list);
        }
      } else {
        onWorks(emptyList);
      }
    }
  }

  public abstract void onWorks(List<Work> works);
}
