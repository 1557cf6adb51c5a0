/*
 * xUtils maps this class to the game_progress table. Rows are keyed by game_id, which the caller
 * must set because it is not auto-incremented, and progress is stored as text.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "game_progress")
public class GameProgress {

    @Id
    @NoAutoIncrement
    @Column(column = "game_id")
    public int gameId;

    @Column(column = "progress")
    public String progress;

}
