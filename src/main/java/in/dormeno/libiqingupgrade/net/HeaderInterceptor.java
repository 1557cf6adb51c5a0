/*
 * Adds the same set of client headers to every request sent through the OkHttp client that
 * registers it (RetrofitClient adds it to its shared client). The request's method and body are
 * carried over unchanged.
 */
package in.dormeno.libiqingupgrade.net;

import android.os.Build;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private final Charset charset;

    public HeaderInterceptor() {
        charset = Charset.forName("UTF-8");
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        Request.Builder mBuilder = mRequest.newBuilder();
        // header() replaces any existing value with the same name. The Version value joins the
        // model, the SDK level and the release with commas. Any character outside printable ASCII
        // 0x20–0x7E becomes '?', because OkHttp rejects header values with such characters.
        Request request = mBuilder.header("AppVersion", "v3")
                .header("System", "android")
                .header("Version", (Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                        .replaceAll("[^\\x20-\\x7E]", "?"))
                .header("GUID", Build.SERIAL)
                .header("Build", "-1")
                .method(mRequest.method(), mRequest.body()).build();
        return chain.proceed(request);
    }
}
