/*
 * Describes one gallery image by media id, file path, bucket and time, plus the moment it was
 * selected. Sorting a list of Media through compareTo puts images in selection order. The JSON
 * annotations let the same fields be written out or read back by fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An image from the device gallery.
 */
public class Media implements Serializable, Comparable<Media> {

    @JSONField(name = "media_id")
    private int mediaId;

    @JSONField(name = "path")
    private String path;

    @JSONField(name = "bucket")
    private String bucket;

    @JSONField(name = "time")
    private long time;

    /**
     * 0 until set, so an image never given a select time sorts ahead of any with a positive one.
     */
    @JSONField(name = "select_time")
    private long selectTime;

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    /**
     * In the order the user selected the images.
     */
    @Override
    public int compareTo(Media other) {
        // Long.compare avoids the overflow and truncation that a long difference cast to int could
        // cause. Example: select times 1000 and 2000 give a negative result, so the first-selected
        // image comes first.
        return Long.compare(selectTime, other.selectTime);
    }
}
