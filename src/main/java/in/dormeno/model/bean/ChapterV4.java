/*
 * Binds each v4 listing key to a field of the same name and exposes it through getters and
 * setters. No table annotations, so it lives only as parsed data. Release time arrives as a
 * number, while the two other times stay as the server's text.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A chapter or draft of the author's own book, as the v4 writing API lists it.
 */
public class ChapterV4 implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    /**
     * Raw int as sent; nothing in this class interprets type or status, so callers compare the
     * values themselves.
     */
    @JSONField(name = "type")
    private int type;

    @JSONField(name = "status")
    private int status;

    /**
     * A missing count key leaves 0, the same as a chapter of no words.
     */
    @JSONField(name = "count")
    private int count;

    @JSONField(name = "whisper")
    private String whisper;

    /**
     * Kept as a long, unlike aiTime and humanTime below, which stay strings and are never
     * converted here.
     */
    @JSONField(name = "release_time")
    private long releaseTime;

    /**
     * Stored exactly as received; any parsing or formatting happens outside this class.
     */
    @JSONField(name = "ai_time")
    private String aiTime;

    @JSONField(name = "human_time")
    private String humanTime;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWhisper() {
        return whisper;
    }

    public void setWhisper(String whisper) {
        this.whisper = whisper;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getAiTime() {
        return aiTime;
    }

    public void setAiTime(String aiTime) {
        this.aiTime = aiTime;
    }

    public String getHumanTime() {
        return humanTime;
    }

    public void setHumanTime(String humanTime) {
        this.humanTime = humanTime;
    }
}
