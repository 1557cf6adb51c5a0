/*
 * One money entry from JSON: a reason, an update time as a long, and the amount kept as a string.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyRecord {

    @JSONField(name = "reason")
    public String reason;

    @JSONField(name = "updated_time")
    public long updatedTime;

    @JSONField(name = "money")
    public String money;

}
