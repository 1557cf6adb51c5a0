/*
 * Expects the body itself to be a JSON array and maps it to BindingStatus items for onLoaded, with
 * an empty body giving the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.BindingStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingStatusListHandler extends StringResponseHandler {

    private static final List<BindingStatus> emptyList = new ArrayList<>();

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onLoaded(emptyList);
            return;
        }

        // No "results" envelope is unwrapped here, unlike the paged handlers; a non-array body
        // throws and reaches onFailure(-1, ...).
        List<BindingStatus> items = JSON.parseArray(data, BindingStatus.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<BindingStatus> items);
}
