/*
 * Base64-decodes the body, reads the decoded bytes as UTF-8 JSON array text and passes the
 * resulting strings to onStrings. An empty body gives the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public abstract class StringListCallback extends StringResponseHandler {
    private static final List<String> emptyList = new ArrayList<String>();

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onStrings(emptyList);
        } else {
            try {
                // getBytes uses the platform default charset, which is enough here because Base64
                // text is ASCII.
                String result = new String(Base64.decodeBase64(response.getBytes()), "utf-8");
                onStrings(JSON.parseArray(result, String.class));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                onStrings(emptyList);
            }
        }
    }

    public abstract void onStrings(List<String> strings);
}
