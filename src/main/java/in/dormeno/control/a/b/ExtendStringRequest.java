/*
 * Base string request that stores its listeners through weak references, sets a no-retry policy
 * with a caller-chosen timeout, and adds a User-agent header. The short constructor delegates to
 * the full one with GET and 10000 ms, so every instance goes through the same setup. onResponse
 * and onErrorResponse forward to the listener only if it has not been collected; otherwise they
 * write a warning to the log.
 */
package in.dormeno.control.a.b;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import in.dormeno.control.helper.Logger;

public class ExtendStringRequest extends StringRequest implements Response.ErrorListener, Response.Listener<String> {

    /**
     * Weak references let the listeners' owners be reclaimed while the request is pending.
     */
    private WeakReference<Response.Listener<String>>    listenerRef;
    private WeakReference<Response.ErrorListener> errorListenerRef;

    /**
     * Package-private so subclasses can read it while building their headers.
     */
    String           userAgent;
    private RetryPolicy retryPolicy;

    public ExtendStringRequest(final String userAgent, final String url,
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        // Defaults to GET and a 10000 ms timeout.
        this(userAgent, Request.Method.GET, 10000, url, listener, errorListener);
    }

    public ExtendStringRequest(final String userAgent, final int method, final int timeoutMs, final String url,
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.userAgent = userAgent;
        // The timeout is in milliseconds, with zero retries and a multiplier of 1.0, so there is a
        // single attempt.
        this.retryPolicy = new DefaultRetryPolicy(timeoutMs, 0, 1.0f);
        this.setRetryPolicy(this.retryPolicy);
        this.listenerRef = new WeakReference(listener);
        this.errorListenerRef = new WeakReference(errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call, with User-agent only when the value is non-empty; subclasses add
        // their headers to this map.
        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userAgent)) {
            params.put("User-agent", userAgent);
        }
        return params;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Null here means the error listener was collected, so the error is logged and dropped.
        final Response.ErrorListener errorListener = this.errorListenerRef.get();
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        } else {
            Logger.warn("ExtendStringRequest",
                    "error listener went away in response");
        }
    }

    @Override
    public void onResponse(final String response) {
        // A success result is delivered only while the listener is still reachable.
        final Response.Listener<String> listener = this.listenerRef.get();
        if (listener != null) {
            listener.onResponse(response);
        } else {
            Logger.warn("ExtendStringRequest",
                    "success listener went away in response");
        }
    }
}
