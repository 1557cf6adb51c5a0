/*
 * Maps an image and a link from JSON through fastjson, both null when absent. Being Serializable,
 * it can be passed whole.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A splash image and the link it opens.
 */
public class Splash implements Serializable {

    @JSONField(name = "image")
    private String image;

    @JSONField(name = "link")
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
