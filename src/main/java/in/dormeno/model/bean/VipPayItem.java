/*
 * Holds the ten values of one card entry read from JSON. Each private field is bound to its key by
 * annotation and exposed through a getter and setter pair. Serializable lets instances pass
 * through Java serialization, which works here because every field is a String, int or boolean.
 * getVipCardName derives a display name, and toString dumps all fields.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VipPayItem implements Serializable {

    /**
     * paypal_discount is kept as a String, while discount is an int, so it must be parsed before
     * any arithmetic.
     */
    @JSONField(name = "paypal_discount")
    private String paypalDiscount;

    @JSONField(name = "card_name")
    private String cardName;

    /**
     * The JSON key purchaseamount has no underscore, unlike the other multi-word keys, and the
     * field and its accessors keep that spelling.
     */
    @JSONField(name = "purchaseamount")
    private int purchaseamount;

    @JSONField(name = "discount")
    private int discount;

    @JSONField(name = "recommend")
    private boolean recommend;

    /**
     * id arrives from the key id and is separate from any position in a list.
     */
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "card_days")
    private int cardDays;

    @JSONField(name = "card_bonus_days")
    private int cardBonusDays;

    @JSONField(name = "card_intro_text")
    private String cardIntroText;

    @JSONField(name = "paypal_currency")
    private String paypalCurrency;

    public void setPaypalDiscount(String paypalDiscount) {
        this.paypalDiscount = paypalDiscount;
    }

    public String getPaypalDiscount() {
        return paypalDiscount;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setPurchaseamount(int purchaseamount) {
        this.purchaseamount = purchaseamount;
    }

    public int getPurchaseamount() {
        return purchaseamount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * The boolean getter uses the is prefix, following JavaBean naming for boolean properties.
     */
    public boolean isRecommend() {
        return recommend;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCardDays(int cardDays) {
        this.cardDays = cardDays;
    }

    public int getCardDays() {
        return cardDays;
    }

    public void setCardBonusDays(int cardBonusDays) {
        this.cardBonusDays = cardBonusDays;
    }

    public int getCardBonusDays() {
        return cardBonusDays;
    }

    public void setCardIntroText(String cardIntroText) {
        this.cardIntroText = cardIntroText;
    }

    public String getCardIntroText() {
        return cardIntroText;
    }

    public void setPaypalCurrency(String paypalCurrency) {
        this.paypalCurrency = paypalCurrency;
    }

    public String getPaypalCurrency() {
        return paypalCurrency;
    }

    /**
     * Appends the literal VIP with no space: a card name of Gold yields GoldVIP, and a null card
     * name yields nullVIP.
     */
    public String getVipCardName() {
        return getCardName() + "VIP";
    }

    /**
     * Output starts with the ActItem label and quotes every value, numbers included, in
     * declaration order.
     */
    @Override
    public String toString() {
        return "ActItem{" +
                "paypal_discount = '" + paypalDiscount + '\'' +
                ",card_name = '" + cardName + '\'' +
                ",purchaseamount = '" + purchaseamount + '\'' +
                ",discount = '" + discount + '\'' +
                ",recommend = '" + recommend + '\'' +
                ",id = '" + id + '\'' +
                ",card_days = '" + cardDays + '\'' +
                ",card_bonus_days = '" + cardBonusDays + '\'' +
                ",card_intro_text = '" + cardIntroText + '\'' +
                ",paypal_currency = '" + paypalCurrency + '\'' +
                "}";
    }
}
