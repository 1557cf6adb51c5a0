/*
 * Collects the app, device and user fields of one upload together with a batch of LogItem entries.
 * It has setters only, so its values leave the object only through Gson, which writes each field
 * under its own name.
 */
package in.dormeno.iqingstat.bean;

import java.util.List;

/**
 * One upload: the app and device fields and a batch of entries. Gson writes it by field name.
 */
public class Statistics {
    private String id;
    private int appId;
    private String appKey;
    private String apiVersion;
    private String bundleId;
    private String channel;
    private String environment;
    /**
     * The list is stored by reference, so changes made to it after setLog still show in the
     * written upload.
     */
    private List<LogItem> log;
    private String platform;
    private String systemVersion;
    private long timestamp;
    private String udid;
    /**
     * Numeric fields that are never set are written as 0.
     */
    private int userId;
    private String version;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setLog(List<LogItem> log) {
        this.log = log;
    }

    /**
     * Despite the setter's spelling, it writes the platform field, so the JSON name is "platform".
     */
    public void setPaltform(String platform) {
        this.platform = platform;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
