/*
 * Holds one version-check result as Gson maps it from JSON, with each field bound by
 * @SerializedName to its JSON key. It implements Serializable so UpgradeActivity2 can receive it
 * as an Intent extra. The activity reads versionname, memo, updatedTime, versioncode, force and
 * url from it, and ApkDownloader also receives the whole object.
 */
package in.dormeno.libiqingupgrade.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpgradeInfoResponse implements Serializable {

    @SerializedName("app")
    private String app;
    @SerializedName("channel")
    private String channel;
    /**
     * Base64-encoded text, which UpgradeActivity2 decodes before showing it.
     */
    @SerializedName("memo")
    private String memo;
    /**
     * UpgradeActivity2 treats 1 as a forced upgrade and 0 as one that closes after the update
     * click.
     */
    @SerializedName("force")
    private int force;
    @SerializedName("versioncode")
    private int versioncode;
    @SerializedName("versionname")
    private String versionname;
    /**
     * Download address that UpgradeActivity2 passes to ApkDownloader.downloadApk.
     */
    @SerializedName("url")
    private String url;
    @SerializedName("policy")
    private int policy;
    @SerializedName("md5")
    private String md5;
    /**
     * Maps the JSON key updated_time. It is kept as a String, so the Gson date format set in
     * RetrofitClient does not apply here, and the text is shown exactly as received.
     */
    @SerializedName("updated_time")
    private String updatedTime;

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getApp() {
        return app;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getForce() {
        return force;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public int getPolicy() {
        return policy;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Prints all ten fields. The memo appears still Base64-encoded.
     */
    @Override
    public String toString() {
        return "UpgradeInfoResponse{" +
                "app='" + app + '\'' +
                ", channel='" + channel + '\'' +
                ", memo='" + memo + '\'' +
                ", force=" + force +
                ", versioncode=" + versioncode +
                ", versionname='" + versionname + '\'' +
                ", url='" + url + '\'' +
                ", policy=" + policy +
                ", md5='" + md5 + '\'' +
                ", updatedTime='" + updatedTime + '\'' +
                '}';
    }
}
