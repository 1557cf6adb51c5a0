/*
 * Intercepts each outgoing request, copies it with fixed app headers plus the device model, SDK
 * level, release and serial, and sends the copy on.
 */
package in.dormeno.iqingstat.net;

import android.os.Build;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    private final Charset charset = Charset.forName("UTF-8");

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Characters outside printable ASCII become '?', because OkHttp rejects them in header
        // values; for example, a model name with accented letters is sent with question marks.
        String deviceInfo = (Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE)
                .replaceAll("[^\\x20-\\x7E]", "?");
        // header() replaces any existing value of the same name, so these values override headers
        // the caller set.
        Request newRequest =
                request
                        .newBuilder()
                        .header("AppVersion", "v3")
                        .header("System", "android")
                        .header("Version", deviceInfo)
                        .header("GUID", Build.SERIAL)
                        .header("Build", "33015")
                        .method(request.method(), request.body())
                        .build();
        return chain.proceed(newRequest);
    }
}
