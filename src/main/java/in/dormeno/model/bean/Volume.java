/*
 * Maps one book volume both to a server JSON object and to a row of the volume table. The id is
 * taken as given rather than generated, so the server's volume id is also the row key. The Finder
 * annotation fills chapters by matching this id against the chapter rows' volume_id. compareTo
 * looks only at the order field, so sorting a list of volumes puts them in that order.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A volume of a book with its chapters; the chapters come from chapterUrl and are stored in their own table.
 */
@Table(name = "volume")
public class Volume implements Serializable, Comparable<Volume> {

    /**
     * No auto increment: the id must be set before the row is saved, and it is the value the
     * Finder on chapters matches against volume_id.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    @JSONField(name = "id")
    private int id;

    @Column(column = "book_id")
    @JSONField(name = "book_id")
    private int bookId;

    @Column(column = "title")
    @JSONField(name = "title")
    private String title;

    /**
     * The table column is volume_order while the JSON key is order; this is the only field
     * compareTo reads.
     */
    @Column(column = "volume_order")
    @JSONField(name = "order")
    private int order;

    @Column(column = "volume_url")
    @JSONField(name = "url")
    private String url;

    @Column(column = "chapter_url")
    @JSONField(name = "chapter_url")
    private String chapterUrl;

    @Column(column = "updated_time")
    @JSONField(name = "updated_time")
    private long updatedTime;

    /**
     * The only stored field here without an explicit JSON key.
     */
    @Column(column = "view_time")
    private long viewTime;

    // stored in the chapter table; a volume loaded from the database gets its chapters from there
    @Finder(valueColumn = "id", targetColumn = "volume_id")
    @JSONField(name = "chapters")
    private List<Chapter> chapters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * In reading order.
     */
    @Override
    public int compareTo(Volume other) {
        // Integer.compare gives the sign without subtracting, so extreme values cannot overflow.
        // Orders 1 and 3 give a negative result, so order 1 sorts first. Equal orders give 0, so a
        // stable sort such as Collections.sort keeps tied volumes in their incoming order.
        return Integer.compare(order, other.order);
    }
}
