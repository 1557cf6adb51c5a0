/*
 * Adapts Volley callbacks for requests answered with an org.json object. onResponse hands the
 * object to onResponseJson, and onErrorResponse turns the VolleyError subtype into a numeric code
 * for onFailure. Both paths then call onFinish, which, like onEmpty, is a no-op hook.
 */
package in.dormeno.control.api.callback;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class JsonObjectResponseHandler implements ApiCallback {
    @Override
    public void onResponse(JSONObject s) {
        // Exceptions from onResponseJson become onFailure(-1, message) and are not printed.
        try {
            onResponseJson(s);
        } catch (Exception e) {
            onFailure(-1, e.getMessage());
        }
        onFinish();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Codes: the HTTP status for a ServerError with a response, otherwise 600; 601 for no
        // connection, 602 for other network errors, 603 for parse errors, 604 for timeouts, 403
        // for auth failures and -1 for anything else.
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
