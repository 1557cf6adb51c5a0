/*
 * Parses a single Book from the body, treating any body that carries a top-level "code" key as a
 * server error.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.Book;

public abstract class BookHandler extends StringResponseHandler {

    @Override
    public final void onResponseBody(String data) {

        if (TextUtils.isEmpty(data)) {
            onFailure(600, "");
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);
        // Only the key's presence is tested, so {"code": 0, ...} also goes to onFailure with that
        // code and the "msg" text.
        if (jsonObject.containsKey("code")){
            int code = jsonObject.getInteger("code");
            String msg = jsonObject.getString("msg");
            onFailure(code, msg);
            return ;
        }

        Book book = JSON.parseObject(data, Book.class);
        onLoaded(book);
    }

    public abstract void onLoaded(Book book);
}
