/*
 * Extracts the "data" member of a response body and parses it as an IdCheckResult for onLoaded.
 * Every missing piece (empty body, no data key, a data value that parses to null) goes to
 * onFailure(-1, ""). This class overrides onFailure with an empty body, so unless a subclass
 * overrides it again, such responses reach no callback besides onFinish.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.IdCheckResult;

public abstract class DataBeanHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onFailure(-1, "");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("data")) {
            onFailure(-1, "");
            return;
        }

        IdCheckResult idCheckResult = JSON.parseObject(jsonObject.getString("data"), IdCheckResult.class);
        if (idCheckResult == null) {
            onFailure(-1, "");
            return ;
        }

        onLoaded(idCheckResult);
    }

    @Override
    public void onFailure(int statusCode, String msg) {

    }

    public abstract void onLoaded(IdCheckResult idCheckResult);
}
