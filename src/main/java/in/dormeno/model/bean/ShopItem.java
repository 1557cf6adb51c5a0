/*
 * Maps one shop item from JSON. Numbers that are absent parse to 0, so a zero price or period may
 * just mean the key was missing. Being Serializable, an item can be passed whole.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An item of the shop; price is paid per unit, period in days.
 */
public class ShopItem implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "category")
    private String category;

    @JSONField(name = "descriptions")
    private String descriptions;

    @JSONField(name = "period")
    private int period;

    /**
     * A float holds most decimal amounts only approximately; 0.1, for instance, is stored as a
     * nearby binary value. Totals built from it should be rounded before they are shown or
     * compared.
     */
    @JSONField(name = "price")
    private float price;

    /**
     * A plain int whose meaning is not fixed in this class; it defaults to 0 when absent.
     */
    @JSONField(name = "price_type")
    private int priceType;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
