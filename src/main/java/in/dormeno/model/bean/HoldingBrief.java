/*
 * Wraps a held item's nested ShopItem, read from the commodity key and null when that key is
 * missing.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An item the user holds, with the shop item it came from.
 */
public class HoldingBrief implements Serializable {

    @JSONField(name = "commodity")
    private ShopItem commodity;

    public ShopItem getCommodity() {
        return commodity;
    }

    public void setCommodity(ShopItem commodity) {
        this.commodity = commodity;
    }
}
