/*
 * Maps a whole non-empty body onto one Dialog; an empty body becomes onFailure(600, "").
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Dialog;

public abstract class DialogListener extends StringResponseHandler {
    public abstract void onSuccess(Dialog t);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onFailure(600, "");
        } else {
            // The entire body is the object; there is no "results" or "data" wrapper here.
            onSuccess(JSON.parseObject(responseString, Dialog.class));
        }
    }
}
