/*
 * Carries per-chapter ad settings that fastjson parses from snake_case keys: an ad-free value, the
 * ad type, a wait time, a footing ad's URL, type and image, an insert value with its page, and a
 * free chapter value. Six of these keys also appear on FullParagraph under the same names, so one
 * JSON fragment can fill either bean. Each field has a plain getter/setter pair, and toString
 * prints every key quoted for logging.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdChapter implements Serializable {
    @JSONField(name="ad_free")
    private int adFree;
    @JSONField(name="ad_type")
    private int adType;
    @JSONField(name="footing_ad_url")
    private String footingAdUrl;
    @JSONField(name="wait_time")
    private int waitTime;
    /**
     * Starts at 2, so when the footing_ad_type key is missing the deserializer, which only calls
     * setters for keys present, leaves 2 rather than 0; every other int here falls back to 0.
     */
    @JSONField(name="footing_ad_type")
    private int footingAdType = 2;
    @JSONField(name = "footing_ad_img")
    private String footingAdImg;
    @JSONField(name = "insert_ad")
    private int insertAd;
    /**
     * Kept independent of insert_ad; nothing in this bean requires one to be set when the other
     * is.
     */
    @JSONField(name = "insert_page")
    private int insertPage;
    @JSONField(name = "free_chapter")
    private int freeChapter;

    public AdChapter() {
    }

    public void setAdFree(int adFree){
        this.adFree = adFree;
    }

    public int getAdFree(){
        return this.adFree;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public int getAdType(){
        return this.adType;
    }

    public void setFootingAdUrl(String footingAdUrl){
        this.footingAdUrl = footingAdUrl;
    }

    public String getFootingAdUrl(){
        return this.footingAdUrl;
    }

    public void setWaitTime(int waitTime){
        this.waitTime = waitTime;
    }

    public int getWaitTime(){
        return this.waitTime;
    }

    public void setFootingAdType(int footingAdType){
        this.footingAdType = footingAdType;
    }

    public int getFootingAdType(){
        return this.footingAdType;
    }

    public void setFootingAdImg(String footingAdImg){
        this.footingAdImg = footingAdImg;
    }

    public String getFootingAdImg(){
        return this.footingAdImg;
    }

    public void setInsertAd(int insertAd){
        this.insertAd = insertAd;
    }

    public int getInsertAd(){
        return this.insertAd;
    }

    public void setInsertPage(int insertPage){
        this.insertPage = insertPage;
    }

    public int getInsertPage(){
        return this.insertPage;
    }

    public void setFreeChapter(int freeChapter){
        this.freeChapter = freeChapter;
    }

    public int getFreeChapter(){
        return this.freeChapter;
    }

    @Override
    public String toString(){
        return
                "AdChapter{" +
                        "ad_free = '" + adFree + '\'' +
                        ",ad_type = '" + adType + '\'' +
                        ",footing_ad_url = '" + footingAdUrl + '\'' +
                        ",wait_time = '" + waitTime + '\'' +
                        ",footing_ad_type = '" + footingAdType + '\'' +
                        ",footing_ad_img = '" + footingAdImg + '\'' +
                        ",insert_ad = '" + insertAd + '\'' +
                        ",insert_page = '" + insertPage + '\'' +
                        ",free_chapter = '" + freeChapter + '\'' +
                        "}";
    }
}
