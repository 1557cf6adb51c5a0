/*
 * Bridges Volley string responses to ResponseV4 envelopes. onResponse parses the body with
 * fastjson and hands the result to onResponseV4, and onErrorResponse maps the VolleyError subtype
 * to a numeric code for onFailure. Both paths finish with onFinish; onStart and onFinish are no-op
 * hooks.
 */
package in.dormeno.control.api.callback;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import in.dormeno.model.bean.ResponseV4;

/**
 * 针对V4版本接口返回 ResponseV4 的处理
 */
public abstract class ResponseV4Handler implements ResponseListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(String response) {
        try {
            // Any exception from parsing or from onResponseV4 is printed and turned into
            // onFailure(-1, message) before onFinish.
            onResponseV4(JSON.parseObject(response, ResponseV4.class));
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-1, e.getMessage());
        }
        onFinish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A ServerError with a response reports its HTTP status, otherwise 600; NoConnectionError
        // is checked before its Volley superclass NetworkError so that it gets 601 rather than
        // 602.
        if (error instanceof ServerError) {
            if (error != null && error.networkResponse != null) {
                onFailure(error.networkResponse.statusCode, error.getMessage());
            } else {
                onFailure(600, error.getMessage());
            }
        } else if (error instanceof NoConnectionError) {
            onFailure(601, error.getMessage());
        } else if (error instanceof NetworkError) {
            onFailure(602, error.getMessage());
        } else if (error instanceof ParseError) {
            onFailure(603, error.getMessage());
        } else if (error instanceof TimeoutError) {
            onFailure(604, error.getMessage());
        } else if (error instanceof AuthFailureError) {
            onFailure(403, error.getMessage());
        } else {
            onFailure(-1, error.getMessage());
        }
        onFinish();
    }

    public void onFinish() {

    }
}
