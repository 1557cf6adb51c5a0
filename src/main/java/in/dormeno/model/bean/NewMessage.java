/*
 * Holds one dialog message as fastjson reads it: each field takes the value of the JSON key named
 * in its annotation, and a key that is missing leaves the field at its Java default, null for
 * strings and 0 for numbers. Being Serializable, a message can be passed whole with Java
 * serialization.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One message of a dialog. viewType tells the adapter which row to use (1 = sent by me).
 */
public class NewMessage implements Serializable {

    @JSONField(name = "content")
    private String content;

    /**
     * A long, so large epoch-style values fit without overflow; the unit is whatever the server
     * sends and is not converted here.
     */
    @JSONField(name = "created_time")
    private long createdTime;

    @JSONField(name = "expand")
    private String expand;

    /**
     * An absent view_type key parses to 0, so code that branches on this value sees 0 for such a
     * message.
     */
    @JSONField(name = "view_type")
    private int viewType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
