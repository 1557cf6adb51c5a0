/*
 * Single coin amount parsed from the JSON key coin.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinInfo {

    @JSONField(name = "coin")
    public int coin;

}
