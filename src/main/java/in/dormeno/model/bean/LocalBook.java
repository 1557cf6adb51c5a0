/*
 * Maps one imported file to a row of the local_book table in xUtils DbUtils, keyed by its path.
 * Each row also keeps a book id and a display name, and the same three keys serve when parsing
 * with fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A book imported from a local TXT file, one row per file: the key is the file path.
 */
@Table(name = "local_book")
public class LocalBook {

    /**
     * The path itself is the key, not generated, so importing the same path twice targets the same
     * row.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "origin_url")
    @JSONField(name = "origin_url")
    private String originUrl;

    /**
     * An ordinary column, not the key; nothing here assigns it, so it is 0 until set.
     */
    @Column(column = "book_id")
    @JSONField(name = "book_id")
    private int bookId;

    @Column(column = "name")
    @JSONField(name = "name")
    private String name;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
