/*
 * One ad entry, nested under favorite_ad in AdSwitch: an int type, an image string and a link
 * string, mapped to the JSON keys ad_type, ad_image and ad_url. It is Serializable so that an
 * enclosing AdSwitch can be Java-serialized.
 */
package in.dormeno.model.bean.adswitch;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FavoriteAd implements Serializable {

    @JSONField(name = "ad_type")
    private int adType;
    @JSONField(name = "ad_image")
    private String adImage;
    @JSONField(name = "ad_url")
    private String adUrl;

    /**
     * Plain accessors for the private fields; none of them checks or alters the value.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Labels each value with its JSON key and quotes numbers too.
     */
    @Override
    public String toString() {
        return
                "FavoriteAd{" +
                        "ad_type = '" + adType + '\'' +
                        ",ad_image = '" + adImage + '\'' +
                        ",ad_url = '" + adUrl + '\'' +
                        "}";
    }
}
