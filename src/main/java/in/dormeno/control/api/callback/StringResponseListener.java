/*
 * Combines Volley's string success and error listeners with request-start, failure and raw-body
 * callbacks.
 */
package in.dormeno.control.api.callback;

import com.android.volley.Response;

public interface StringResponseListener extends Response.ErrorListener, Response.Listener<String> {
    void onFailure(int i, String str);

    void onRequestStart();

    void onResponseBody(String str);
}
