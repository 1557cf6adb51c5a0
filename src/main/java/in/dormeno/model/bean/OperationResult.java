/*
 * fastjson maps msg, code, data and pack from JSON into public fields, with code as an int and the
 * other three as strings.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OperationResult {

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    public String data;

    @JSONField(name = "pack")
    public String pack;

    /**
     * Renders msg, code and data, quoting the two strings.
     */
    @Override
    public String toString() {
        return "OperationResult{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}
