/*
 * Pulls the "data" member out of a JSON body and parses it as a VoteReward for onVoteReward. An
 * empty body, a body without "data" and an empty "data" value each become onFailure with code 500
 * and the same fixed message, so the receiver cannot tell these cases apart.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.VoteReward;

public abstract class VoteRewardCallback extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(500, "参数异常");
        } else {
            JSONObject dataObj = JSON.parseObject(response);
            if (dataObj != null && dataObj.containsKey("data")) {
                String data = dataObj.getString("data");
                if (TextUtils.isEmpty(data)) {
                    onFailure(500, "参数异常");
                } else {
                    VoteReward result = JSON.parseObject(data, VoteReward.class);
                    onVoteReward(result);
                }
            } else {
                onFailure(500, "参数异常");
            }
        }
    }

    public abstract void onVoteReward(VoteReward result);
}
