/*
 * fastjson maps an integer coin count and a nested User object from JSON.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 硬币.
 */
public class CoinReward {

    @JSONField(name = "coin")
    public int coin;

    @JSONField(name = "user")
    public User user;

}
