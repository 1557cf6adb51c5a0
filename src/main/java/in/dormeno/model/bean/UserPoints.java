/*
 * fastjson maps a float points value and a nested User object.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserPoints {

    @JSONField(name = "points")
    public float points;

    @JSONField(name = "user")
    public User user;

}
