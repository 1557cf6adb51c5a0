/*
 * Parses the "data" member of a response body as an AssemblyActivity for onLoaded. An empty body,
 * a missing data key and an empty data value are all reported as onFailure with code 500 and the
 * same fixed message.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.AssemblyActivity;

public abstract class ParamBeanHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onFailure(500, "参数异常");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("data")) {
            onFailure(500, "参数异常");
            return;
        }

        String paramBean = jsonObject.getString("data");
        if (TextUtils.isEmpty(paramBean)) {
            onFailure(500, "参数异常");
            return;
        }

        // Malformed JSON in data throws and ends in onFailure(-1, ...) through the base class.
        AssemblyActivity assemblyActivity = JSON.parseObject(paramBean, AssemblyActivity.class);
        onLoaded(assemblyActivity);
    }

    public abstract void onLoaded(AssemblyActivity activity);
}
