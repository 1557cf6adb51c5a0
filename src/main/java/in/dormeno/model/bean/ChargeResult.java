/*
 * Response to a charge call: a message, a numeric code, a data string and nested activity data.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChargeResult {

    @JSONField(name = "msg")
    private String msg;

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    public String data;

    @JSONField(name = "activity_data")
    public ActData activityData;

    /**
     * Debug text omits activityData, and msg is private, so this method is its only reader.
     */
    @Override
    public String toString() {
        return "ChargeResult{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data='" + data + '\'' +
                '}';
    }

}
