/*
 * Ad configuration parsed from JSON, with one nested entry for each key from checkin_ad through
 * active_ad. Each entry type has the same three fields, ad_type, ad_image and ad_url, with
 * matching accessors. A key absent from the JSON leaves its field null, so the matching getter
 * then returns null. Each nested type implements Serializable, which Java serialization needs
 * before AdSwitch itself can be serialized without a NotSerializableException.
 */
package in.dormeno.model.bean.adswitch;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdSwitch implements Serializable {

    /**
     * Eleven ad fields follow, each of its own class, although all eleven classes share the same
     * field layout.
     */
    @JSONField(name = "checkin_ad")
    private CheckinAd checkinAd;
    @JSONField(name = "square_ad")
    private SquareAd squareAd;
    @JSONField(name = "favorite_ad")
    private FavoriteAd favoriteAd;
    @JSONField(name = "topic_ad")
    private TopicAd topicAd;
    @JSONField(name = "index_ad")
    private IndexAd indexAd;
    @JSONField(name = "download_ad")
    private DownloadAd downloadAd;
    @JSONField(name = "splash_ad")
    private SplashAd splashAd;
    @JSONField(name = "upper_ad")
    private UpperAd upperAd;
    @JSONField(name = "brand_ad")
    private BrandAd brandAd;
    @JSONField(name = "read_ad")
    private ReadAd readAd;
    @JSONField(name = "active_ad")
    private ActiveAd activeAd;

    /**
     * Setters store the given reference and getters return it as is, so a caller that changes a
     * returned ad changes what this AdSwitch holds.
     */
    public void setCheckinAd(CheckinAd checkinAd) {
        this.checkinAd = checkinAd;
    }

    public CheckinAd getCheckinAd() {
        return checkinAd;
    }

    public void setSquareAd(SquareAd squareAd) {
        this.squareAd = squareAd;
    }

    public SquareAd getSquareAd() {
        return squareAd;
    }

    public void setFavoriteAd(FavoriteAd favoriteAd) {
        this.favoriteAd = favoriteAd;
    }

    public FavoriteAd getFavoriteAd() {
        return favoriteAd;
    }

    public void setTopicAd(TopicAd topicAd) {
        this.topicAd = topicAd;
    }

    public TopicAd getTopicAd() {
        return topicAd;
    }

    public void setIndexAd(IndexAd indexAd) {
        this.indexAd = indexAd;
    }

    public IndexAd getIndexAd() {
        return indexAd;
    }

    public void setDownloadAd(DownloadAd downloadAd) {
        this.downloadAd = downloadAd;
    }

    public DownloadAd getDownloadAd() {
        return downloadAd;
    }

    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public void setUpperAd(UpperAd upperAd) {
        this.upperAd = upperAd;
    }

    public UpperAd getUpperAd() {
        return upperAd;
    }

    public void setBrandAd(BrandAd brandAd) {
        this.brandAd = brandAd;
    }

    public BrandAd getBrandAd() {
        return brandAd;
    }

    public void setReadAd(ReadAd readAd) {
        this.readAd = readAd;
    }

    public ReadAd getReadAd() {
        return readAd;
    }

    public void setActiveAd(ActiveAd activeAd) {
        this.activeAd = activeAd;
    }

    public ActiveAd getActiveAd() {
        return activeAd;
    }

    /**
     * The concatenation calls each nested toString, prints null for an absent entry, and quotes
     * every part.
     */
    @Override
    public String toString() {
        return
                "AdSwitch{" +
                        "checkin_ad = '" + checkinAd + '\'' +
                        ",square_ad = '" + squareAd + '\'' +
                        ",favorite_ad = '" + favoriteAd + '\'' +
                        ",topic_ad = '" + topicAd + '\'' +
                        ",index_ad = '" + indexAd + '\'' +
                        ",download_ad = '" + downloadAd + '\'' +
                        ",splash_ad = '" + splashAd + '\'' +
                        ",upper_ad = '" + upperAd + '\'' +
                        ",brand_ad = '" + brandAd + '\'' +
                        ",read_ad = '" + readAd + '\'' +
                        ",active_ad = '" + activeAd + '\'' +
                        "}";
    }
}
