/*
 * Maps a body that is itself a JSON array onto HoldingBrief items for onLoaded, with the shared
 * empty list for an empty body.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import in.dormeno.model.bean.HoldingBrief;

import java.util.ArrayList;
import java.util.List;

public abstract class HoldingBriefListHandler extends StringResponseHandler {

    private static final List<HoldingBrief> emptyList = new ArrayList<>();

    @Override
    public final void onResponseBody(String data) {
        if (TextUtils.isEmpty(data)) {
            onLoaded(emptyList);
            return;
        }

        // Malformed or non-array JSON throws here and ends in onFailure(-1, ...) via the base
        // class.
        List<HoldingBrief> items = JSON.parseArray(data, HoldingBrief.class);
        onLoaded(items);
    }

    public abstract void onLoaded(List<HoldingBrief> items);
}
