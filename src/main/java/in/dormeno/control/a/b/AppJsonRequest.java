/*
 * Builds JSON requests that use the "v3" header scheme and let the caller choose the HTTP method
 * and timeout. Unlike ApiJsonRequest it never sends Authorization, and its Version header
 * describes the device rather than the app. Any exception while building headers is printed, and
 * the partly filled map is returned.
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

import org.json.JSONObject;

public final class AppJsonRequest extends ExtendJsonRequest {
    public AppJsonRequest(JSONObject jsonRequest, String userAgent, int method, int timeoutMs,
            String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // timeoutMs goes into the parent's DefaultRetryPolicy, which makes zero retries.
        super(jsonRequest, userAgent, method, timeoutMs, url, listener, errorListener);
    }

    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (headers == null) {
            headers = new HashMap();
        }

        try {
            PackageInfo packageInfo = DormeNoAppLike.getInstance().getPackageManager()
                    .getPackageInfo(DormeNoAppLike.getInstance().getPackageName(), 0);
            headers.put("AppVersion", "v3");
            headers.put("System", "android");
            // Version joins the device model, SDK level and release, e.g. "Pixel,30,11". Any
            // character outside printable ASCII 0x20–0x7E becomes '?'.
            headers.put("Version", (Build.MODEL + ',' + Build.VERSION.SDK_INT + ',' + Build.VERSION.RELEASE)
                    .replaceAll("[^\\x20-\\x7E]", "?"));
            headers.put("GUID", Build.SERIAL);
            // Build here is the integer versionCode, not the versionName used by the Api request
            // classes.
            headers.put("Build", String.valueOf(packageInfo.versionCode));

            if (!TextUtils.isEmpty(ReadingHistoryStore.getInstance().token)) {
                // Base64.NO_WRAP keeps the value on one line with no trailing newline.
                headers.put("country", Base64.encodeToString(ReadingHistoryStore.getInstance().token.getBytes(), Base64.NO_WRAP));
            }
        } catch (Exception nnfe) {
            nnfe.printStackTrace();
        }

        return headers;
    }
}
