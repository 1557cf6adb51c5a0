/*
 * Maps eleven ad-slot keys, such as checkin_ad, splash_ad and read_ad, each to a list of integers
 * parsed by fastjson. Advertisement uses the same eleven keys with String values, so the two beans
 * read differently shaped payloads under one naming scheme. The bean only stores the lists; how
 * the integers are used is left to callers.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdControl implements Serializable {
    /**
     * A key absent from the JSON leaves its list null, not empty, so callers need a null check
     * before iterating any of these fields.
     */
    @JSONField(name = "checkin_ad")
    private List<Integer> checkinAd;
    @JSONField(name = "square_ad")
    private List<Integer> squareAd;
    @JSONField(name = "favorite_ad")
    private List<Integer> favoriteAd;
    @JSONField(name = "topic_ad")
    private List<Integer> topicAd;
    @JSONField(name = "index_ad")
    private List<Integer> indexAd;
    @JSONField(name = "download_ad")
    private List<Integer> downloadAd;
    @JSONField(name = "upper_ad")
    private List<Integer> upperAd;
    @JSONField(name = "splash_ad")
    private List<Integer> splashAd;
    @JSONField(name = "brand_ad")
    private List<Integer> brandAd;
    @JSONField(name = "active_ad")
    private List<Integer> activeAd;
    @JSONField(name = "read_ad")
    private List<Integer> readAd;


    public AdControl() {
    }

    /**
     * readAd's accessors come before the others and put the getter first; this order has no effect
     * on mapping, which comes from the annotation.
     */
    public List<Integer> getReadAd() {
        return readAd;
    }

    public void setReadAd(List<Integer> readAd) {
        this.readAd = readAd;
    }

    /**
     * Each setter keeps the caller's list reference, so later changes to that list show through
     * this bean and its getter.
     */
    public void setCheckinAd(List<Integer> checkinAd) {
        this.checkinAd = checkinAd;
    }

    public List<Integer> getCheckinAd() {
        return this.checkinAd;
    }

    public void setSquareAd(List<Integer> squareAd) {
        this.squareAd = squareAd;
    }

    public List<Integer> getSquareAd() {
        return this.squareAd;
    }

    public void setFavoriteAd(List<Integer> favoriteAd) {
        this.favoriteAd = favoriteAd;
    }

    public List<Integer> getFavoriteAd() {
        return this.favoriteAd;
    }

    public void setTopicAd(List<Integer> topicAd) {
        this.topicAd = topicAd;
    }

    public List<Integer> getTopicAd() {
        return this.topicAd;
    }

    public void setIndexAd(List<Integer> indexAd) {
        this.indexAd = indexAd;
    }

    public List<Integer> getIndexAd() {
        return this.indexAd;
    }

    public void setDownloadAd(List<Integer> downloadAd) {
        this.downloadAd = downloadAd;
    }

    public List<Integer> getDownloadAd() {
        return this.downloadAd;
    }

    public void setUpperAd(List<Integer> upperAd) {
        this.upperAd = upperAd;
    }

    public List<Integer> getUpperAd() {
        return this.upperAd;
    }

    public void setSplashAd(List<Integer> splashAd) {
        this.splashAd = splashAd;
    }

    public List<Integer> getSplashAd() {
        return this.splashAd;
    }

    public void setBrandAd(List<Integer> brandAd) {
        this.brandAd = brandAd;
    }

    public List<Integer> getBrandAd() {
        return this.brandAd;
    }

    public void setActiveAd(List<Integer> activeAd) {
        this.activeAd = activeAd;
    }

    public List<Integer> getActiveAd() {
        return this.activeAd;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, for example [1, 0] inside the quotes, and a null list
        // prints as null.
        return
                "Control{" +
                        "checkin_ad = '" + checkinAd + '\'' +
                        ",square_ad = '" + squareAd + '\'' +
                        ",favorite_ad = '" + favoriteAd + '\'' +
                        ",topic_ad = '" + topicAd + '\'' +
                        ",index_ad = '" + indexAd + '\'' +
                        ",download_ad = '" + downloadAd + '\'' +
                        ",upper_ad = '" + upperAd + '\'' +
                        ",splash_ad = '" + splashAd + '\'' +
                        ",brand_ad = '" + brandAd + '\'' +
                        ",active_ad = '" + activeAd + '\'' +
                        "}";
    }
}
