/*
 * Brand entry read from JSON by fastjson: an id, a name, a lock flag, a creation time, a link, a
 * cover and a work reference made of a type and an id.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Brand {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "locked")
    private boolean locked;

    @JSONField(name = "created_time")
    private long createdTime;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "work_type")
    public int workType;

    @JSONField(name = "work_id")
    public int workId;

    /**
     * Debug text leaves out workType and workId, and labels createdTime as createTime, so the
     * labels do not all match the JSON keys.
     */
    @Override
    public String toString() {
        return "Brand{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", locked=" + locked +
                ", createTime=" + createdTime +
                ", url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }

}
