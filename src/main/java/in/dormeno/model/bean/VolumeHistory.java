/*
 * xUtils maps this class to the volume_history table, with one row per volume_id, recording a
 * chapter id plus bookmark and time values stored as longs.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "volume_history")
public class VolumeHistory {

    /**
     * The key is not generated, so volumeId must be assigned before an instance is saved.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "volume_id")
    public int volumeId;

    @Column(column = "chapter_id")
    public int chapterId;

    @Column(column = "bookmark")
    public long bookmark;

    @Column(column = "time")
    public long time;

    /**
     * Prints all four values unquoted in declaration order.
     */
    @Override
    public String toString() {
        return "VolumeHistory{" +
                "volumeId=" + volumeId +
                ", chapterId=" + chapterId +
                ", bookmark=" + bookmark +
                ", time=" + time +
                '}';
    }
}
