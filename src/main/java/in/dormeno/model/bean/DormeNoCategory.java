/*
 * Models a content category that fastjson fills from server JSON and xUtils DbUtils stores as
 * rows, with each field carrying both its column name and its JSON key. parseFrom copies a
 * Category into this type. Equality and hashing look only at id. A static block builds the shared
 * CATEGORY_NEW_BANGUMI instance when the class is first used.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;

import java.io.Serializable;

/**
 * The same bean is parsed from JSON and stored in table dormeno_category. The id primary key comes
 * from the server and is never generated locally.
 */
@Table(name = "dormeno_category")
public class DormeNoCategory implements Serializable {

    /**
     * A shared, mutable instance built in the static block with id 52 and a localized name; url,
     * cover and order keep their defaults, and any change a caller makes is seen by every other
     * user of it.
     */
    public static DormeNoCategory CATEGORY_NEW_BANGUMI;

    @Id
    @NoAutoIncrement
    @Column(column = "id")
    @JSONField(name = "id")
    private int id;

    @Column(column = "url")
    @JSONField(name = "url")
    private String url;

    @Column(column = "name")
    @JSONField(name = "name")
    private String name;

    @Column(column = "cover")
    @JSONField(name = "cover")
    private String cover;

    /**
     * The JSON key order is stored under column category_order, since ORDER is a reserved SQL
     * word.
     */
    @Column(column = "category_order")
    @JSONField(name = "order")
    private int order;

    /**
     * parseFrom does not copy this flag and toString does not print it, so a converted category
     * starts with submit false.
     */
    @Column(column = "submit")
    @JSONField(name = "submit")
    private boolean submit;

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Copies id, cover, name, order and url from the Category; a null argument throws
     * NullPointerException on the first getter call.
     */
    public static DormeNoCategory parseFrom(Category category) {
        DormeNoCategory dormeNoCategory = new DormeNoCategory();
        dormeNoCategory.setId(category.getId());
        dormeNoCategory.setCover(category.getCover());
        dormeNoCategory.setName(category.getName());
        dormeNoCategory.setOrder(category.getOrder());
        dormeNoCategory.setUrl(category.getUrl());
        return dormeNoCategory;
    }

    /**
     * Two categories with id 52 but different names are equal, so a HashSet keeps only the first
     * one added; comparing getClass means a subclass instance is never equal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DormeNoCategory that = (DormeNoCategory) o;

        return id == that.id;

    }

    /**
     * Returns id unchanged, which keeps hashing consistent with the id-only equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "DormeNoCategory{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", order=" + order +
                '}';
    }

    static {
        // Runs on the class's first use and resolves the name through
        // DormeNoAppLike.getInstance(); if that call returns null, class initialization fails with
        // an error.
        CATEGORY_NEW_BANGUMI = new DormeNoCategory();
        CATEGORY_NEW_BANGUMI.setId(52);
        CATEGORY_NEW_BANGUMI.setName(DormeNoAppLike.getInstance().getString(R.string.activity_create_work_category_new_bangumi));
    }
}
