/*
 * Holds the display strings nested under text in CheckinResult: top_text, coin_mid and coin_1
 * through coin_5, each mapped by fastjson from its snake_case key. All values are kept as Strings,
 * so anything numeric must be parsed by the caller. The class only stores and prints them.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CheckinText implements Serializable {
    @JSONField(name = "top_text")
    private String topText;
    @JSONField(name = "coin_mid")
    private String coinMid;
    /**
     * The five numbered fields are separate properties, not an array, so code that wants them in
     * order must call getCoin1 through getCoin5 one by one.
     */
    @JSONField(name = "coin_1")
    private String coin1;
    @JSONField(name = "coin_2")
    private String coin2;
    @JSONField(name = "coin_3")
    private String coin3;
    @JSONField(name = "coin_4")
    private String coin4;
    @JSONField(name = "coin_5")
    private String coin5;

    public CheckinText()
    {
    }

    public void setCoinMid(String coinMid){
        this.coinMid = coinMid;
    }

    public String getCoinMid(){
        return this.coinMid;
    }

    public void setCoin3(String coin3){
        this.coin3 = coin3;
    }

    public String getCoin3(){
        return this.coin3;
    }

    public void setCoin2(String coin2){
        this.coin2 = coin2;
    }

    public String getCoin2(){
        return this.coin2;
    }

    public void setCoin5(String coin5){
        this.coin5 = coin5;
    }

    public String getCoin5(){
        return this.coin5;
    }

    public void setCoin4(String coin4){
        this.coin4 = coin4;
    }

    public String getCoin4(){
        return this.coin4;
    }

    public void setTopText(String topText){
        this.topText = topText;
    }

    public String getTopText(){
        return this.topText;
    }

    public void setCoin1(String coin1){
        this.coin1 = coin1;
    }

    public String getCoin1(){
        return this.coin1;
    }

    @Override
    public String toString(){
        // Lists the keys in accessor order, coin_mid first and coin_1 last, not in declaration
        // order.
        return
                "CheckinText{" +
                        "coin_mid = '" + coinMid + '\'' +
                        ",coin_3 = '" + coin3 + '\'' +
                        ",coin_2 = '" + coin2 + '\'' +
                        ",coin_5 = '" + coin5 + '\'' +
                        ",coin_4 = '" + coin4 + '\'' +
                        ",top_text = '" + topText + '\'' +
                        ",coin_1 = '" + coin1 + '\'' +
                        "}";
    }
}
