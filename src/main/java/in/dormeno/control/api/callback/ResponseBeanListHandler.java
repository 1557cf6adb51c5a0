/*
 * Takes a parsed ResponseV4 envelope, parses its data string as an object and maps the "results"
 * array to AccountInfo items for onLoaded. A null envelope or empty data is reported as
 * onFailure(-1, ""). Data without usable results yields the shared empty list, and the envelope
 * code is not consulted.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.AccountInfo;
import in.dormeno.model.bean.ResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 ResponseV4 返回列表的解析
 */
public abstract class ResponseBeanListHandler extends ResponseV4Handler {

    private static final List<AccountInfo> emptyList = new ArrayList<>();

    protected int count;

    @Override
    public final void onResponseV4(ResponseV4 response) {
        if (response == null || TextUtils.isEmpty(response.getData())) {
            onFailure(-1, "");
            return;
        }

        String str = response.getData();
        if (TextUtils.isEmpty(str)) {
            onLoaded(emptyList);
            return;
        }

        JSONObject jsonObject = JSON.parseObject(str);
        if (jsonObject == null || !jsonObject.containsKey("results")) {
            onLoaded(emptyList);
            return;
        }

        String rewards = jsonObject.getString("results");
        if (TextUtils.isEmpty(rewards)) {
            onLoaded(emptyList);
            return;
        }

        // E.g. data {"count": 30, "results": [...]} leaves count at 30 when onLoaded runs; a
        // response without the key keeps the earlier value.
        if (jsonObject.containsKey("count")) {
            count = jsonObject.getIntValue("count");
        }

        List<AccountInfo> rewardsList = JSON.parseArray(rewards, AccountInfo.class);

        onLoaded(rewardsList);
    }

    public abstract void onLoaded(List<AccountInfo> items);
}
