/*
 * fastjson reads two booleans: the JSON key book maps to pushBookUpdate and bf maps to pushBf.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A key absent from the JSON leaves its field false.
 */
public class PushSetting {

    @JSONField(name = "book")
    public boolean pushBookUpdate;

    @JSONField(name = "bf")
    public boolean pushBf;

    @Override
    public String toString() {
        return "PushSetting{" +
                "pushBookUpdate=" + pushBookUpdate +
                ", pushBf=" + pushBf +
                '}';
    }
}
