/*
 * Maps one xUtils database row per book in book_post, keeping a post count and a last time.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "book_post")
public class BookPost {

    /**
     * The caller supplies this primary key; NoAutoIncrement stops the database assigning one.
     */
    @Column(column = "book_id")
    @Id
    @NoAutoIncrement
    public int bookId;

    @Column(column = "post_count")
    public int postCount;

    @Column(column = "last_time")
    public long lastTime;

}
