/*
 * Maps a plain code-and-message answer from JSON. A response with no code key parses to 0, the
 * same as an explicit code of 0.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A plain answer: code 0 is success, msg the server's message.
 */
public class RequestResult {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
