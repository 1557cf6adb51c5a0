/*
 * Sends a multipart body with the "v3" headers of AppStringRequest. Callers fill the public entity
 * field with parts before queuing the request. Volley then calls getBodyContentType and getBody,
 * which take the boundary header and the serialized body from that entity. The response body is
 * decoded with the charset named in the response headers.
 */
package in.dormeno.control.a.b;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class MultipartRequest extends AppStringRequest {
    /**
     * Public so callers can add parts before the request is queued.
     */
    public MultipartEntity entity = new MultipartEntity();

    private MultipartRequest(String url, Response.Listener<String> listener,
            byte b) {
        // Method 1 is Volley's Request.Method.POST, and the timeout is 2500 ms with no retries.
        super("dormeno-android 33015", 1, 2500, url, listener, null);
    }

    public MultipartRequest(String url, Response.Listener<String> listener) {
        // Delegates to the private constructor, which fixes the user agent, method and timeout.
        this(url, listener, (byte) 0);
    }

    public final String getBodyContentType() {
        // The header value carries the entity's boundary, so the server can split the body.
        return entity.getContentType().getValue();
    }

    public final byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // writeTo appends the closing boundary before copying, so the returned bytes form a
            // complete multipart body.
            entity.writeTo(bos);
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }

    protected final Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset reads the charset from the response Content-Type and falls back to
            // Volley's default when none is named; an unsupported name drops to the platform
            // default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Cache headers parsed from the response let Volley's cache store the result.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
