/*
 * Converts a paged JSON body into ShopItem beans for onShopItems. An empty body, a body without
 * "results" or a blank "results" value all deliver the shared empty list rather than a failure.
 * The total from "count" is stored for subclasses before the callback fires.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.model.bean.ShopItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ShopItemListCallback extends StringResponseHandler {
    /**
     * The list is shared by all instances, so a receiver adding to it would change every later
     * empty result.
     */
    private static final List<ShopItem> emptyList = new ArrayList<ShopItem>();

    protected int count;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onShopItems(emptyList);
        } else {
            JSONObject dataObj = JSON.parseObject(response);
            if (dataObj != null && dataObj.containsKey("results")) {
                String results = dataObj.getString("results");
                if (TextUtils.isEmpty(results)) {
                    onShopItems(emptyList);
                } else {
                    // When the key is absent, count keeps its value from an earlier response. With
                    // "count":8 it becomes 8 before onShopItems sees the page.
                    if (dataObj.containsKey("count")) {
                        count = dataObj.getIntValue("count");
                    }
                    List<ShopItem> list = JSON.parseArray(results, ShopItem.class);
                    onShopItems(list);
                }
            } else {
                onShopItems(emptyList);
            }
        }
    }

    public abstract void onShopItems(List<ShopItem> shopItem);
}
