/*
 * Combines Volley's success and error listeners with app-level callbacks for parsed JSON data, an
 * empty result, and a failure carrying a code and text.
 */
package in.dormeno.control.api.callback;

import com.android.volley.Response;

import org.json.JSONObject;

public interface ApiCallback extends Response.Listener<JSONObject>, Response.ErrorListener {
    // 正常返回数据
    void onResponseJson(JSONObject response);

    void onEmpty();

    /**
     * 服务器返回异常信息或返回数据无效时回调
     *
     * @param statusCode 错误码
     * @param jsonText   错误信息
     */
    void onFailure(int statusCode, String jsonText);

}
