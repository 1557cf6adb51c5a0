/*
 * Builds GET string requests for the versioned API. They send the same client headers as
 * ApiJsonRequest except Content-type, since there is no JSON body. The parent constructor chosen
 * here fixes the method to GET and the timeout to 10000 ms, with no retries. Failures while
 * gathering headers are printed and swallowed, and whatever was added before the failure is
 * returned.
 */
package in.dormeno.control.a.b;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import in.dormeno.DormeNoAppLike;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.data.ReadingHistoryStore;

import java.util.HashMap;
import java.util.Map;

public final class ApiStringRequest extends ExtendStringRequest {
    public ApiStringRequest(final String userAgent,
            final String url, final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        // The four-argument parent constructor delegates with Request.Method.GET and a 10000 ms
        // timeout.
        super(userAgent, url, listener, errorListener);
    }

    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (headers == null) {
            headers = new HashMap();
        }

        try {
            // If the package lookup throws, none of the headers below are added and only the
            // parent's user agent remains.
            PackageInfo packageInfo = DormeNoAppLike.getInstance().getPackageManager()
                    .getPackageInfo(DormeNoAppLike.getInstance().getPackageName(), 0);
            headers.put("AppVersion", "v4");

            // Authorization appears only while logged in, formatted as "token " plus the stored
            // token.
            if (AccountPrefs.isLoggedIn()) {
                headers.put("Authorization", "token " + AccountPrefs.getToken());
            }
            headers.put("System", "android");
            headers.put("Version", String.valueOf(packageInfo.versionCode));
            headers.put("GUID", Build.SERIAL);
            headers.put("Build", packageInfo.versionName);
            headers.put("channel", com.meituan.android.walle.WalleChannelReader.getChannel(DormeNoAppLike.getInstance()));
            headers.put("BuildVersion", String.valueOf(packageInfo.versionCode));

            if (!TextUtils.isEmpty(this.userAgent)) {
                headers.put("User-agent", this.userAgent);
            }

            // A null or empty store token leaves out the header entirely; otherwise the token is
            // sent as single-line Base64.
            if (!TextUtils.isEmpty(ReadingHistoryStore.getInstance().token)) {
                headers.put("country", Base64.encodeToString(ReadingHistoryStore.getInstance().token.getBytes(), Base64.NO_WRAP));
            }
        } catch (Exception nnfe) {
            nnfe.printStackTrace();
        }

        return headers;
    }
}
