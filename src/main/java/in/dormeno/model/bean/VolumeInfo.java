/*
 * Volume metadata parsed from JSON by fastjson into private fields. There are no getters, so
 * toString is the only member that reads the values.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class VolumeInfo {

    @JSONField(name = "volume")
    private int volume;

    /**
     * updated_time is stored as a string here, unlike the long timestamps in the other beans.
     */
    @JSONField(name = "updated_time")
    private String updatedTime;

    @JSONField(name = "count")
    private int count;

    @JSONField(name = "whisper")
    private String whisper;

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "type")
    private int type;

    @JSONField(name = "order")
    private int order;

    @JSONField(name = "status")
    private int status;

    /**
     * The output is labelled Data rather than with the class name, and each value is quoted,
     * numbers included.
     */
    @Override
    public final String toString() {
        return "Data{" +
                "volume = '" + volume + '\'' +
                ",updated_time = '" + updatedTime + '\'' +
                ",count = '" + count + '\'' +
                ",whisper = '" + whisper + '\'' +
                ",id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                ",type = '" + type + '\'' +
                ",order = '" + order + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }
}
