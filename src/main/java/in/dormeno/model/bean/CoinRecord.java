/*
 * fastjson maps an integer coin amount, the sender and detail strings, and updated_time as a long
 * onto public fields.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinRecord {

    @JSONField(name = "coin")
    public int coin;

    @JSONField(name = "sender")
    public String sender;

    @JSONField(name = "detail")
    public String detail;

    @JSONField(name = "updated_time")
    public long updatedTime;

}
