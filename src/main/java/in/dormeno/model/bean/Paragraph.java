/*
 * Maps one paragraph object from JSON through fastjson and, being Serializable, can be passed
 * whole. An absent type key leaves type at 0, and an absent text key leaves content null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One paragraph of a chapter. type 0 is text; content goes to and comes from the JSON key value.
 */
public class Paragraph implements Serializable {

    @JSONField(name = "type")
    private int type;

    @JSONField(name = "value")
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
