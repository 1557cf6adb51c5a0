/*
 * Parses a non-empty response body into an Assembly with fastjson and hands it to onAssembly; a
 * null or empty body goes to onFailure(600, "") instead.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.Assembly;

public abstract class AssemblyHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onFailure(600, "");
            return;
        }
        Assembly assembly = JSON.parseObject(response, Assembly.class);
        onAssembly(assembly);
    }

    public abstract void onAssembly(Assembly assembly);
}
