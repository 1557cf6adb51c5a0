/*
 * fastjson maps title, sub_title, description, intent and body as strings, created_time as a long,
 * and a nested User under sender into public fields.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Notification2 {

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "sub_title")
    public String subTitle;

    @JSONField(name = "description")
    public String description;

    @JSONField(name = "intent")
    public String intent;

    @JSONField(name = "body")
    public String body;

    @JSONField(name = "created_time")
    public long createdTime;

    @JSONField(name = "sender")
    public User sender;

}
