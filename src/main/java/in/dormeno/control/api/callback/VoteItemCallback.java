/*
 * Parses a non-empty body as a VoteItem for onVoteItem. An empty body is reported as failure code
 * -1 with an empty message instead.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.VoteItem;

public abstract class VoteItemCallback extends StringResponseHandler {

  @Override public final void onResponseBody(String response) {
    if (TextUtils.isEmpty(response)) {
      onFailure(-1, "");
    } else {
      VoteItem voteItem = JSON.parseObject(response, VoteItem.class);
      onVoteItem(voteItem);
    }
  }

  public abstract void onVoteItem(VoteItem voteItem);
}
