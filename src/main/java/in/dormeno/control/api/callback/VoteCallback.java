/*
 * Parses a non-empty body as a Vote and passes it to onVote unchecked. An empty body becomes
 * failure code -1 with an empty message.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Vote;

public abstract class VoteCallback extends StringResponseHandler {
    @Override public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(-1, "");
        } else {
            Vote vote = JSON.parseObject(response, Vote.class);
            onVote(vote);
        }
    }

    public abstract void onVote(Vote vote);
}
