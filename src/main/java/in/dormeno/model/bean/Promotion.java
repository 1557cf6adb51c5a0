/*
 * Maps a banner image and its link from JSON. Both are null when absent, and being Serializable
 * the object can be passed whole.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A promotion banner and its link.
 */
public class Promotion implements Serializable {

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "url")
    private String url;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
