/*
 * Holds one gold package parsed by fastjson, with id, name, two bonus figures and two prices. Both
 * prices stay as text exactly as sent, so any arithmetic or formatting needs parsing first.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A gold package for sale; currency is the price, paypalCurrency the price in USD.
 */
public class Goods implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "name")
    private String name;

    /**
     * bonus and vipBonus are separate ints; nothing here adds them or picks one by the user's
     * status.
     */
    @JSONField(name = "bonus")
    private int bonus;

    @JSONField(name = "vip_bonus")
    private int vipBonus;

    @JSONField(name = "currency")
    private String currency;

    /**
     * A string like currency, so no conversion happens between the two.
     */
    @JSONField(name = "paypal_currency")
    private String paypalCurrency;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getVipBonus() {
        return vipBonus;
    }

    public void setVipBonus(int vipBonus) {
        this.vipBonus = vipBonus;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaypalCurrency() {
        return paypalCurrency;
    }

    public void setPaypalCurrency(String paypalCurrency) {
        this.paypalCurrency = paypalCurrency;
    }
}
