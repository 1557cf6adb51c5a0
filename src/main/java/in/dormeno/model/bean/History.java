/*
 * Records one reading position per book, in both fastjson and the history table of xUtils DbUtils.
 * The book id is the key, with the last chapter, a bookmark and a time beside it. All three beside
 * the key are plain numbers stored as given.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Where the reader stopped in a book: one row per book.
 */
@Table(name = "history")
public class History {

    /**
     * The key is the book id with no auto increment, so the table holds at most one row per book.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "book_id")
    @JSONField(name = "book_id")
    private int bookId;

    @Column(column = "chapter_id")
    @JSONField(name = "chapter_id")
    private int chapterId;

    /**
     * A long kept as given; this class neither checks its range nor ties it to chapterId.
     */
    @Column(column = "bookmark")
    @JSONField(name = "bookmark")
    private long bookmark;

    @Column(column = "time")
    @JSONField(name = "time")
    private long time;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public long getBookmark() {
        return bookmark;
    }

    public void setBookmark(long bookmark) {
        this.bookmark = bookmark;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
