/*
 * Records when a play was opened, keeping at most one row per play_id in table open_play_history.
 * play_id is the caller-supplied primary key. The @Finder field lets DbUtils look up the Play
 * whose id column equals that value.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "open_play_history")
public class OpenPlayHistory implements Serializable {

    public OpenPlayHistory() {
    }

    @Id
    @NoAutoIncrement
    @Column(column = "play_id")
    private int playId;

    /**
     * A plain long; this class does not set or check it.
     */
    @Column(column = "time")
    private long time;

    /**
     * Not a stored column; it is filled by the lookup, and setPlay does not change playId.
     */
    @Finder(targetColumn = "id", valueColumn = "play_id")
    private Play play;

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }
}
