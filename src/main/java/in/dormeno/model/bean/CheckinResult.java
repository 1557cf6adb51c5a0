/*
 * Holds the reply to a check-in call: a code, a msg, a coin value, two counts under check_in_count
 * and check_in_u_count, and a nested text object that fastjson parses into a CheckinText.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Has no toString, so logging an instance prints only the class name and hash.
 */
public class CheckinResult implements Serializable {
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "coin")
    private int coin;
    @JSONField(name = "check_in_count")
    private int checkinCount;
    @JSONField(name = "check_in_u_count")
    private int checkinUCount;
    @JSONField(name = "msg")
    private String msg;
    /**
     * Null when the text key is absent, so the getter can return null even when the other fields
     * are filled.
     */
    @JSONField(name = "text")
    private CheckinText checkinText;

    public CheckinText getCheckinText() {
        return checkinText;
    }

    public void setCheckinText(CheckinText checkinText) {
        this.checkinText = checkinText;
    }

    public int getCheckinUCount() {
        return checkinUCount;
    }

    public void setCheckinUCount(int checkinUCount) {
        this.checkinUCount = checkinUCount;
    }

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

    public int getCheckinCount() {
        return checkinCount;
    }

    public void setCheckinCount(int checkinCount) {
        this.checkinCount = checkinCount;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
