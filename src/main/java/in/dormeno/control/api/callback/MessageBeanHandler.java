/*
 * Parses the whole response body as one Brand for onLoaded, reporting an empty body as
 * onFailure(-1, "empty data").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Brand;

public abstract class MessageBeanHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onFailure(-1, "empty data");
            return;
        }

        // Malformed JSON throws and reaches onFailure(-1, ...) via the base class.
        Brand messageBean = JSON.parseObject(data, Brand.class);
        onLoaded(messageBean);
    }

    public abstract void onLoaded(Brand messageBean);
}
