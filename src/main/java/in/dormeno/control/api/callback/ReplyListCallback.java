/*
 * Parses the "results" array of a paged JSON body into Reply beans and passes them to onReplies.
 * An empty body, a missing "results" key or a blank "results" value each give the shared empty
 * list instead of a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Reply;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplyListCallback extends StringResponseHandler {
	private static final List<Reply> emptyList = new ArrayList<Reply>();

	protected int count;
    public boolean hasMore = false;

	@Override
	public final void onResponseBody(String response) {
		if (TextUtils.isEmpty(response)) {
			onReplies(emptyList);
		} else {
			JSONObject dataObj = JSON.parseObject(response);
			if (dataObj != null && dataObj.containsKey("results")) {
				String results = dataObj.getString("results");
				if (TextUtils.isEmpty(results)) {
					onReplies(emptyList);
				} else {
					// count is assigned before onReplies runs and only when the key is present. A
					// body like {"count":12,"results":[...]} sets it to 12, while a body without
					// the key keeps the old value.
					if (dataObj.containsKey("count")) {
						count = dataObj.getIntValue("count");
					}
					onReplies(JSON.parseArray(results, Reply.class));
				}
			} else {
				onReplies(emptyList);
			}
		}
	}

	public abstract void onReplies(List<Reply> replies);
}
