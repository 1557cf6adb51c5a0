/*
 * Validates a ResponseV4 envelope, unwraps the "results" array of its data into Work items and
 * converts each item's untyped payload into a Book or Play by work type before calling onLoaded. A
 * null envelope fails with -1, and a code other than 0 or 200 is forwarded with the envelope
 * message. Missing data or results give the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.ResponseV4;
import in.dormeno.model.bean.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表
 */
public abstract class WorkListHandler extends ResponseV4Handler {

    private static final List<Work> emptyWorks = new ArrayList<>();

    protected int count;

    @Override
    public final void onResponseV4(ResponseV4 response) {

        if (response == null) {
            onFailure(-1, "");
            return;
        }

        // Both 0 and 200 count as success; e.g. code 401 calls onFailure(401, msg) and stops.
        if (response.getCode() != 200 && response.getCode() != 0) {
            onFailure(response.getCode(), response.getMsg());
            return;
        }

        String str = response.getData();
        if (TextUtils.isEmpty(str)) {
            onLoaded(emptyWorks);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(str);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyWorks);
            return;
        }

        String works = jsonObject.getString("results");
        if (TextUtils.isEmpty(works)) {
            onLoaded(emptyWorks);
            return;
        }

        if (jsonObject.containsKey("count")) {
            count = jsonObject.getIntValue("count");
        }
        List<Work> items = JSON.parseArray(works, Work.class);
        if (items != null && items.size() > 0) {
            for (Work work : items) {
                switch (work.getWorkType()) {
                    case 0:
                    case 1:
                        // The payload is serialised back to JSON and re-parsed as the target
                        // class; types 0 and 1 become a Book, type 2 a Play, and any other type is
                        // skipped.
                        work.setBook(JSON.parseObject(JSON.toJSONString(work.getWork()), Book.class));
                        break;
                    case 2:
                        work.setPlay(JSON.parseObject(JSON.toJSONString(work.getWork()), Play.class));
                        break;
                }
            }
        }
        onLoaded(items);
    }

    public abstract void onLoaded(List<Work> items);

}
