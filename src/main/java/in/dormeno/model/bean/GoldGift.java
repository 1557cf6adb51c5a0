/*
 * fastjson reads an integer gold amount plus a nested User object.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GoldGift {

    @JSONField(name = "gold")
    public int gold;

    @JSONField(name = "user")
    public User user;

}
