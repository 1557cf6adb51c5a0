/*
 * Holds an account record parsed by fastjson: its user, creation time and gold balance.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AccountInfo {

    @JSONField(name = "user")
    public User user;

    @JSONField(name = "created_time")
    public long createdTime;

    @JSONField(name = "gold")
    public int gold;

}
