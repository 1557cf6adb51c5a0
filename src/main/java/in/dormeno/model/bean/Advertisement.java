/*
 * Maps fastjson keys for eleven ad slots, the same names AdControl uses, but here each holds a
 * single String. It also holds three int values: hot_rank_index, favorite_index and inc_id.
 * Nothing in the bean interprets the strings or links the indexes to any slot; it only stores them
 * through getter/setter pairs and prints them in toString. The accessors do not follow declaration
 * order, so find them by name when editing.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding or
 * removing a field changes it, and older serialized copies then fail to load.
 */
public class Advertisement implements Serializable {
    /**
     * Every String slot stays null when its key is missing, so calling a method on the field
     * throws NullPointerException unless it is checked first.
     */
    @JSONField(name = "read_ad")
    private String readAd;
    @JSONField(name = "checkin_ad")
    private String checkinAd;
    @JSONField(name = "square_ad")
    private String squareAd;
    @JSONField(name = "favorite_ad")
    private String favoriteAd;
    @JSONField(name = "topic_ad")
    private String topicAd;
    @JSONField(name = "index_ad")
    private String indexAd;
    @JSONField(name = "download_ad")
    private String downloadAd;
    @JSONField(name = "upper_ad")
    private String upperAd;
    @JSONField(name = "splash_ad")
    private String splashAd;
    @JSONField(name = "brand_ad")
    private String brandAd;
    @JSONField(name = "active_ad")
    private String activeAd;
    /**
     * The three ints default to 0 when absent, which cannot be told apart from an explicit 0 in
     * the JSON.
     */
    @JSONField(name = "hot_rank_index")
    private int hotRankIndex;
    @JSONField(name = "favorite_index")
    private int favoriteIndex;
    @JSONField(name = "inc_id")
    private int incId;

    public Advertisement() {
    }

    public int getIncId() {
        return incId;
    }

    public void setIncId(int incId) {
        this.incId = incId;
    }

    /**
     * Each setter assigns the String directly with no trimming or validation, so empty strings are
     * kept as given.
     */
    public void setFavoriteAd(String favoriteAd) {
        this.favoriteAd = favoriteAd;
    }

    public String getFavoriteAd() {
        return this.favoriteAd;
    }

    public void setTopicAd(String topicAd) {
        this.topicAd = topicAd;
    }

    public String getTopicAd() {
        return this.topicAd;
    }

    public void setIndexAd(String indexAd) {
        this.indexAd = indexAd;
    }

    public String getIndexAd() {
        return this.indexAd;
    }

    public void setFavoriteIndex(int favoriteIndex) {
        this.favoriteIndex = favoriteIndex;
    }

    public int getFavoriteIndex() {
        return this.favoriteIndex;
    }

    public void setUpperAd(String upperAd) {
        this.upperAd = upperAd;
    }

    public String getUpperAd() {
        return this.upperAd;
    }

    public void setBrandAd(String brandAd) {
        this.brandAd = brandAd;
    }

    public String getBrandAd() {
        return this.brandAd;
    }

    public void setReadAd(String readAd) {
        this.readAd = readAd;
    }

    public String getReadAd() {
        return this.readAd;
    }

    public void setActiveAd(String activeAd) {
        this.activeAd = activeAd;
    }

    public String getActiveAd() {
        return this.activeAd;
    }

    public void setHotRankIndex(int hotRankIndex) {
        this.hotRankIndex = hotRankIndex;
    }

    public int getHotRankIndex() {
        return this.hotRankIndex;
    }

    public void setCheckinAd(String checkinAd) {
        this.checkinAd = checkinAd;
    }

    public String getCheckinAd() {
        return this.checkinAd;
    }

    public void setSquareAd(String squareAd) {
        this.squareAd = squareAd;
    }

    public String getSquareAd() {
        return this.squareAd;
    }

    public void setDownloadAd(String downloadAd) {
        this.downloadAd = downloadAd;
    }

    public String getDownloadAd() {
        return this.downloadAd;
    }

    public void setSplashAd(String splashAd) {
        this.splashAd = splashAd;
    }

    public String getSplashAd() {
        return this.splashAd;
    }

    @Override
    public String toString() {
        // Prints each String slot and int in quotes, in a fixed order that differs from
        // declaration order; a missing slot shows as, for example, favorite_ad = 'null'.
        return "Advertisement{" +
                        "favorite_ad = '" + favoriteAd + '\'' +
                        ",topic_ad = '" + topicAd + '\'' +
                        ",index_ad = '" + indexAd + '\'' +
                        ",favorite_index = '" + favoriteIndex + '\'' +
                        ",upper_ad = '" + upperAd + '\'' +
                        ",brand_ad = '" + brandAd + '\'' +
                        ",read_ad = '" + readAd + '\'' +
                        ",active_ad = '" + activeAd + '\'' +
                        ",hot_rank_index = '" + hotRankIndex + '\'' +
                        ",checkin_ad = '" + checkinAd + '\'' +
                        ",square_ad = '" + squareAd + '\'' +
                        ",download_ad = '" + downloadAd + '\'' +
                        ",splash_ad = '" + splashAd + '\'' +
                        "}";
    }
}
