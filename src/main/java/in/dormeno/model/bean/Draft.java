/*
 * Holds one draft parsed by fastjson, giving its id, its title, where its content can be fetched
 * and when it is due for release, with no database mapping.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A saved draft chapter. releaseTime 0 means not scheduled.
 */
public class Draft implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    /**
     * Holds where the content is, not the text itself.
     */
    @JSONField(name = "content_url")
    private String contentUrl;

    /**
     * A primitive long, so a missing key leaves 0, which reads as not scheduled.
     */
    @JSONField(name = "release_time")
    private long releaseTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }
}
