/*
 * fastjson maps an integer type, created_time as a long, a nested User, and the description, data
 * and intent strings onto public fields.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageItem {

    @JSONField(name = "type")
    public int type;

    @JSONField(name = "created_time")
    public long createdTime;

    @JSONField(name = "user")
    public User user;

    @JSONField(name = "description")
    public String description;

    @JSONField(name = "data")
    public String data;

    @JSONField(name = "intent")
    public String intent;

}
