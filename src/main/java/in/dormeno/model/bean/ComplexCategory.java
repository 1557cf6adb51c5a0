/*
 * Wraps either a Category or a Brand under one type code, or stands for a special entry through
 * two shared instances. parseFrom builds the wrapped cases; the static block stamps the shared
 * instances with their codes once, at class load.
 */
package in.dormeno.model.bean;

import java.io.Serializable;

public class ComplexCategory implements Serializable{
    /**
     * These static fields are not final and setType is public, so a change made through one
     * reference alters the shared instance for every holder.
     */
    public static ComplexCategory LAST_UPDATE_INSTANCE = new ComplexCategory();

    public static final int TYPE_LAST_UPDATE = -9;
    public static final int TYPE_BRAND = -10;
    public static final int TYPE_CATEGORY = -11;
    public static final int TYPE_DORMENO_CATEGORY = -12;
    public static ComplexCategory DORMENO_CATEGORY_INSTANCE = new ComplexCategory();

    static {
        LAST_UPDATE_INSTANCE.setType(TYPE_LAST_UPDATE);
        DORMENO_CATEGORY_INSTANCE.setType(TYPE_DORMENO_CATEGORY);
    }

    private int type;
    private Category category;
    private Brand brand;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * Sets only category and leaves brand null; the Brand overload does the reverse.
     */
    public static ComplexCategory parseFrom(Category category) {
        ComplexCategory result = new ComplexCategory();
        result.setType(TYPE_CATEGORY);
        result.setCategory(category);
        return result;
    }

    public static ComplexCategory parseFrom(Brand brand) {
        ComplexCategory result = new ComplexCategory();
        result.setType(TYPE_BRAND);
        result.setBrand(brand);
        return result;
    }
}
