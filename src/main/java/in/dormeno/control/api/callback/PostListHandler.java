/*
 * Maps the "results" array of a JSON body to Post objects for onPosts, storing the optional
 * "count" in a public field first. An empty body, a missing key or an empty value each yields the
 * shared static empty list rather than a failure.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Post;

import java.util.ArrayList;
import java.util.List;

public abstract class PostListHandler extends StringResponseHandler {

    private static final List<Post> emptyPosts = new ArrayList<>();
    public int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onPosts(emptyPosts);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onPosts(emptyPosts);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onPosts(emptyPosts);
            return;
        }
        // count is set before onPosts so the callback sees it; without the key, the previous value
        // stays.
        if (object.containsKey("count")) {
            count = object.getIntValue("count");
        }
        List<Post> posts = JSON.parseArray(result, Post.class);
        onPosts(posts);
    }

    public abstract void onPosts(List<Post> posts);

}
