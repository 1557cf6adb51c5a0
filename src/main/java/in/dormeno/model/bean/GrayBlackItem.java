/*
 * fastjson maps the string keys black and gray onto public fields, and toString prints gray before
 * black, each quoted.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class GrayBlackItem {

    @JSONField(name = "black")
    public String black;

    @JSONField(name = "gray")
    public String gray;

    @Override
    public final String toString() {
        return
                "ActItem{" +
                        "gray = '" + gray + '\'' +
                        ",black = '" + black + '\'' +
                        "}";
    }
}
