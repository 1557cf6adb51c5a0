/*
 * xUtils maps this class to the play_post table, with one row per play_id set by the caller,
 * holding an integer post count and a last_time value stored as a long.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "play_post")
public class PlayPost {

    @Id
    @NoAutoIncrement
    @Column(column = "play_id")
    public int playId;

    @Column(column = "post_count")
    public int postCount;

    @Column(column = "last_time")
    public long lastTime;

}
