/*
 * Base for handlers that receive the raw response body as a string. onResponse passes the body to
 * the subclass's onResponseBody, and onErrorResponse turns Volley failures into a code and message
 * for onFailure. Each path ends with onFinish, so cleanup placed there runs after either onLoaded
 * or onFailure. onRequestStart and onFinish are empty hooks.
 */
package in.dormeno.control.api.callback;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

public abstract class StringResponseHandler implements StringResponseListener {

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResponse(String result) {
        // Any exception from onResponseBody, including one thrown by a subclass's onLoaded, becomes
        // onFailure(-1, message).
        try {
            onResponseBody(result);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-1, e.getMessage());
        }
        onFinish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the other bases, a ServerError with a response uses the response body, decoded as
        // UTF-8, as the message; e.g. status 500 arrives with the server's error text.
        if (error instanceof ServerError) {
            if (error.networkResponse != null) {
                onFailure(error.networkResponse.statusCode, new String(error.networkResponse.data, StandardCharsets.UTF_8));
            } else {
                onFailure(600, error.getMessage());
            }
        } else if (error instanceof NoConnectionError) {
            // NoConnectionError extends NetworkError in Volley, so this order keeps 601 distinct
            // from 602.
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
