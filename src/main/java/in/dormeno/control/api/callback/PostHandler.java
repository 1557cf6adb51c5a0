/*
 * Parses a non-empty response body into a Post with fastjson and hands it to onPost; a null or
 * empty body goes to onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Post;

public abstract class PostHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        Post post = JSON.parseObject(response, Post.class);
        onPost(post);
    }

    public abstract void onPost(Post post);
}
