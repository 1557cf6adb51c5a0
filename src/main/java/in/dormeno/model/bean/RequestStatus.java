/*
 * The fields are public with no accessors, so fastjson reads and writes them directly. Absent keys
 * give 0 and null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The answer to a charge: code 0 is success, data the server's text.
 */
public class RequestStatus {

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    public String data;
}
