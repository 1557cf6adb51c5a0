/*
 * Maps one xUtils table row per book, recording a time value as a long under a book id that the
 * caller supplies.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "check_chapter_time")
public class ChapterCheckTime {

    @Column(column = "book_id")
    @Id
    @NoAutoIncrement
    public int bookId;

    @Column(column = "time")
    public long time;

}
