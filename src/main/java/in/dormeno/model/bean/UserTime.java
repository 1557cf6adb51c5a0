/*
 * Pairs a created_time long with a nested User, both read by fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTime {

    @JSONField(name = "created_time")
    public long createdTime;

    @JSONField(name = "user")
    public User user;

}
