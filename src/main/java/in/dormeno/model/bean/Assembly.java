/*
 * Fastjson bean for an assembly, filled by the @JSONField names, with plain getters and setters
 * and no logic. It is Serializable, so it can be passed whole in a Bundle, and Book keeps a list
 * of these under "activity". A key missing from the response leaves its number at 0, its boolean
 * false and its string null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An activity (assembly) that works are submitted to, with its time range and battle-front link.
 */
public class Assembly implements Serializable {

    /**
     * The server's id, or 0 when the key is missing.
     */
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "status")
    private int status;

    /**
     * Start and end are read as sent; nothing here checks that start comes before end.
     */
    @JSONField(name = "start_time")
    private long startTime;

    @JSONField(name = "end_time")
    private long endTime;

    /**
     * Counts as the server sends them.
     */
    @JSONField(name = "work_count")
    private int workCount;

    @JSONField(name = "bf_count")
    private int bfCount;

    /**
     * BookRepository.loadBfCount needs a URL ending with '/', and nothing here checks this value
     * for that.
     */
    @JSONField(name = "bf_url")
    private String bfUrl;

    @JSONField(name = "bf_enable")
    private boolean bfEnable;

    @JSONField(name = "eve_url")
    private String eveUrl;

    @JSONField(name = "display_works")
    private boolean displayWorks;

    @JSONField(name = "submit_enable")
    private boolean submitEnable;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getBfCount() {
        return bfCount;
    }

    public void setBfCount(int bfCount) {
        this.bfCount = bfCount;
    }

    public String getBfUrl() {
        return bfUrl;
    }

    public void setBfUrl(String bfUrl) {
        this.bfUrl = bfUrl;
    }

    /**
     * Reads bf_enable, which is false when the key was absent.
     */
    public boolean isBfEnable() {
        return bfEnable;
    }

    public void setBfEnable(boolean bfEnable) {
        this.bfEnable = bfEnable;
    }

    public String getEveUrl() {
        return eveUrl;
    }

    public void setEveUrl(String eveUrl) {
        this.eveUrl = eveUrl;
    }

    public boolean isDisplayWorks() {
        return displayWorks;
    }

    public void setDisplayWorks(boolean displayWorks) {
        this.displayWorks = displayWorks;
    }

    /**
     * Reads submit_enable, which is false when the key was absent.
     */
    public boolean isSubmitEnable() {
        return submitEnable;
    }

    public void setSubmitEnable(boolean submitEnable) {
        this.submitEnable = submitEnable;
    }
}
