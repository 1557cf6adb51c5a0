/*
 * Builds string requests that use the "v3" header scheme. One constructor takes the parent's GET
 * and 10000 ms defaults, and the other takes the method and timeout. The class is not final, and
 * MultipartRequest extends it to send multipart bodies with these same headers. getHeaders adds
 * device and app details to the parent's user agent and returns the partial map if anything
 * throws.
 */
package in.dormeno.control.a.b;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import in.dormeno.DormeNoAppLike;
import in.dormeno.model.data.ReadingHistoryStore;

import java.util.HashMap;
import java.util.Map;

public class AppStringRequest extends ExtendStringRequest {
    public AppStringRequest(final String userAgent, final String url,
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        // The parent fills in GET and a 10000 ms timeout.
        super(userAgent, url, listener, errorListener);
    }

    public AppStringRequest(final String userAgent, final int method, final int timeoutMs, final String url,
            final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        // The caller picks the method and timeout; the retry policy still makes no retries.
        super(userAgent, method, timeoutMs, url, listener, errorListener);
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = super.getHeaders();
        if (params == null) {
            params = new HashMap();
        }

        try {
            PackageInfo packageInfo = DormeNoAppLike.getInstance().getPackageManager()
                    .getPackageInfo(DormeNoAppLike.getInstance().getPackageName(), 0);
            params.put("AppVersion", "v3");
            params.put("System", "android");
            // Joins the model, SDK level and release with commas, e.g. "Pixel 5,30,11". Characters
            // outside printable ASCII become '?', so the value stays within 0x20–0x7E.
            params.put("Version", (Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                    .replaceAll("[^\\x20-\\x7E]", "?"));
            params.put("GUID", Build.SERIAL);
            // Build carries the integer versionCode as text, e.g. "42".
            params.put("Build", String.valueOf(packageInfo.versionCode));

            // Only a non-empty store token is sent; a null or empty one leaves out the header.
            if (!TextUtils.isEmpty(ReadingHistoryStore.getInstance().token)) {
                // Base64.NO_WRAP keeps the output on one line with no trailing newline.
                params.put("country", Base64.encodeToString(ReadingHistoryStore.getInstance().token.getBytes(), Base64.NO_WRAP));
            }
        } catch (Exception nnfe) {
            nnfe.printStackTrace();
        }

        return params;
    }
}
