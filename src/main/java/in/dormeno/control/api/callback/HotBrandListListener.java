/*
 * Expects the body to be a top-level JSON array of HotBrand entries, with no paging wrapper and no
 * count. Empty text or an empty array gives the shared empty list.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import in.dormeno.model.bean.HotBrand;

import java.util.ArrayList;
import java.util.List;

public abstract class HotBrandListListener extends StringResponseHandler {
    private static final List<HotBrand> emptyList = new ArrayList();

    public abstract void onSuccess(List<HotBrand> list);

    @Override
    public final void onResponseBody(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onSuccess(emptyList);
        } else {
            JSONArray jsonArray = JSON.parseArray(responseString);
            // The body is parsed twice: first generically to test for emptiness, then again as
            // typed HotBrand objects.
            if (jsonArray == null || jsonArray.isEmpty()) {
                onSuccess(emptyList);
            } else {
                List<HotBrand> hotBrands = JSON.parseArray(responseString, HotBrand.class);
                if (hotBrands != null) {
                    onSuccess(hotBrands);
                } else {
                    // A null typed result is reported as a failure with code 200 and a fixed
                    // message, not as an empty list.
                    onFailure(200, "暂无热评榜");
                }
            }
        }
    }
}
