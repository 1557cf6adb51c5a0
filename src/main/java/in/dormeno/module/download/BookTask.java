/*
 * Maps one row of book_task, keyed by book id with no auto increment, so a book has a single task
 * row under its own id. cover holds the path of the local cover copy, and toString prints both
 * fields for logging.
 */
package in.dormeno.module.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A book that has downloads, one row per book (DbHelper.findBookTask(bookId)). cover is the local
 * copy of the book's cover.
 */
@Table(name = "book_task")
public class BookTask {

    @Id
    @NoAutoIncrement
    @Column(column = "book_id")
    private int bookId;
    @Column(column = "cover")
    private String cover;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        return "BookTask{bookId=" + bookId + ", cover=" + cover + "}";
    }
}
