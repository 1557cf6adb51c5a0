/*
 * Stores in the local xUtils database table open_book_history a time value for each book, keyed by
 * the book's id. The matching Book row can be pulled in through the finder field. The database
 * layer reads and writes rows through these getters and setters.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * When a book was last opened, one row per book. book is loaded through the book table.
 */
@Table(name = "open_book_history")
public class OpenBookHistory implements Serializable {

    /**
     * The primary key is supplied by the caller rather than generated, because it must equal the
     * book's own id for the finder lookup to match.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "book_id")
    private int bookId;

    @Column(column = "time")
    private long time;

    /**
     * This is not a stored column: xUtils fills it by finding the Book row whose id column equals
     * this row's book_id.
     */
    @Finder(targetColumn = "id", valueColumn = "book_id")
    private Book book;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }
}
