/*
 * Maps one book category two ways: fastjson fills id, name, cover, order and url from JSON, and
 * xUtils DbUtils stores the object as a row of the category table. The row key uniqueId comes from
 * no JSON key and is not generated by the database. The caller therefore sets bookId, then calls
 * prepareUniqueId, and only then saves.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A book category. Stored per book: the key is uniqueId, see prepareUniqueId.
 */
@Table(name = "category")
public class Category implements Serializable {

    /**
     * A text key with no auto increment, so it stays null until prepareUniqueId fills it.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "unique_id")
    private String uniqueId;

    @Column(column = "id")
    @JSONField(name = "id")
    private int id;

    @Column(column = "name")
    @JSONField(name = "name")
    private String name;

    @Column(column = "cover")
    @JSONField(name = "cover")
    private String cover;

    /**
     * ORDER is a reserved word in SQL, so the column takes another name while the JSON key stays
     * order.
     */
    @Column(column = "category_order")
    @JSONField(name = "order")
    private int order;

    @Column(column = "url")
    @JSONField(name = "url")
    private String url;

    /**
     * Has no JSON key; copy it from the owning book before prepareUniqueId reads it.
     */
    @Column(column = "book_id")
    private int bookId;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Stands for "no category" in filters; it is never sent or stored.
     */
    public static final Category ALL = new Category();

    /**
     * One row per book and category: the key joins the two ids, so call this after setBookId.
     */
    public void prepareUniqueId() {
        // Example: bookId 12 and id 3 give "12_3", and the same category under book 40 gives
        // "40_3". Called with bookId still 0, it gives "0_3".
        uniqueId = bookId + "_" + id;
    }
}
