/*
 * Combines Volley's string success and error listeners with start, failure and wrapped-response
 * callbacks; requestString calls onStart before queueing.
 */
package in.dormeno.control.api.callback;

import com.android.volley.Response;

import in.dormeno.model.bean.ResponseV4;

public interface ResponseListener extends Response.ErrorListener, Response.Listener<String> {
    void onFailure(int i, String str);

    void onStart();

    void onResponseV4(ResponseV4 responseV4);
}
