/*
 * Maps one tag of a post from JSON through fastjson. type decides how value is to be read, and a
 * missing type key gives 0.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A tag of a post; type 1 carries an image address in value.
 */
public class PostTag implements Serializable {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "type")
    private int type;

    /**
     * The value is held as plain text for every type; turning it into an image or a label is left
     * to whoever reads it.
     */
    @JSONField(name = "value")
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
