/*
 * Maps the whole response body onto a single GoldInfo for onLoaded; an empty body becomes
 * onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.GoldInfo;

public abstract class BeanHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onFailure(600, "");
            return;
        }

        // Malformed JSON throws here and ends in onFailure(-1, ...) via the base class.
        GoldInfo goldInfo = JSON.parseObject(data, GoldInfo.class);
        onLoaded(goldInfo);
    }

    public abstract void onLoaded(GoldInfo goldInfo);
}
