/*
 * Holds one volume of the writer's own book as the v4 writing API returns it. It is read from JSON
 * only and has no table mapping, so it is never stored. All fields are plain values, and a key
 * missing from the response leaves the Java default of 0 or null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A volume of the author's own book, as the v4 writing API lists it.
 */
public class VolumeV4 implements Serializable {

    @JSONField(name = "id")
    private int id;

    /**
     * The JSON key here is book, where Volume reads book_id.
     */
    @JSONField(name = "book")
    private int bookId;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "count")
    private int count;

    @JSONField(name = "chapter_count")
    private int chapterCount;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
}
