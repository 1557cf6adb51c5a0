/*
 * Base JSON request that holds its success and error listeners only weakly and relays responses to
 * them while they still exist. The constructor also hands the listeners to JsonObjectRequest, sets
 * a retry policy with the given timeout and no retries, and stores the user agent for getHeaders.
 * Subclasses call getHeaders through super to start from a map holding just the user agent.
 */
package in.dormeno.control.a.b;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import in.dormeno.control.helper.Logger;

import org.json.JSONObject;

public class ExtendJsonRequest extends JsonObjectRequest
        implements Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * A weak reference lets a listener's owner be collected while the request is queued; the
     * delivery methods then log instead of calling it.
     */
    private WeakReference<Response.Listener<JSONObject>> listenerRef;
    private WeakReference<Response.ErrorListener> errorListenerRef;

    /**
     * Package-private so subclasses in this package can read it when building their headers.
     */
    String           userAgent;
    private RetryPolicy retryPolicy;

    public ExtendJsonRequest(final JSONObject jsonRequest, final String userAgent, final int method,
            final int timeoutMs, final String url, final Response.Listener<JSONObject> listener,
            final Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.userAgent = userAgent;
        // Zero retries and a backoff multiplier of 1.0 mean one attempt that lasts at most
        // timeoutMs.
        this.retryPolicy = new DefaultRetryPolicy(timeoutMs, 0, 1.0f);
        this.setRetryPolicy(this.retryPolicy);
        this.listenerRef = new WeakReference(listener);
        this.errorListenerRef = new WeakReference(errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map on each call; User-agent is left out when the value is null or empty.
        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userAgent)) {
            params.put("User-agent", userAgent);
        }
        return params;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // A cleared reference yields null, so the error is logged and dropped rather than
        // delivered.
        final Response.ErrorListener errorListener = this.errorListenerRef.get();
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            Logger.warn("ExtendJsonRequest",
                    "error listener went away in response");
        }
    }

    @Override
    public void onResponse(final JSONObject response) {
        // The same weak lookup is used for success; a null listener means the result is only
        // logged.
        final Response.Listener<JSONObject> listener = this.listenerRef.get();
        if (listener != null) {
            listener.onResponse(response);
        } else {
            Logger.warn("ExtendJsonRequest",
                    "success listener went away in response");
        }
    }
}
