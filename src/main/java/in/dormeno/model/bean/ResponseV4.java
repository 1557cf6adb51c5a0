/*
 * The outer wrapper of a response. Because data is kept as text, the payload needs a second parse
 * into its own bean type once code has been read. A missing code key reads as 0.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The v4 API envelope: code 0 or 200 is success; data holds the payload as JSON text.
 */
public class ResponseV4 {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "msg")
    private String msg;

    @JSONField(name = "data")
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
