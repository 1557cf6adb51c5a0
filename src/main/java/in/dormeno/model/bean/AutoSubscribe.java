/*
 * Fastjson bean for one book's setting for buying chapters automatically.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Whether chapters of a book are bought automatically.
 */
public class AutoSubscribe {

    /**
     * The key "book" holds the book's id as a number here, not a Book object as in Audits.
     */
    @JSONField(name = "book")
    private int bookId;

    @JSONField(name = "title")
    private String title;

    /**
     * False when the key is missing.
     */
    @JSONField(name = "auto_subscribe")
    private boolean autoSubscribe;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }
}
