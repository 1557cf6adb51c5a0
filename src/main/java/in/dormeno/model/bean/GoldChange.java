/*
 * fastjson fills gold and reason as strings and updated_time as a long from JSON.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GoldChange {

    @JSONField(name = "gold")
    public String gold;

    @JSONField(name = "reason")
    public String reason;

    @JSONField(name = "updated_time")
    public long updatedTime;

}
