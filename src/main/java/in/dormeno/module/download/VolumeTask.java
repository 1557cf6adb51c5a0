/*
 * Maps one row of the xUtils table volume_task, holding a book volume's download progress both as
 * chapter counts and as sizes. Equality and hash use only taskId, so two objects with the same id
 * match in sets and maps whatever their progress says.
 */
package in.dormeno.module.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "volume_task")
public class VolumeTask {

    /**
     * The key is not generated by the database, so taskId has to be assigned before the row is
     * saved.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    public int taskId;
    @Column(column = "book_id")
    public int bookId;
    @Column(column = "volume_order")
    public int volumeOrder;
    @Column(column = "time_stamp")
    public long timeStamp;
    @Column(column = "save_dir")
    public String saveDir;
    @Column(column = "total_chapter")
    private int totalChapter;
    @Column(column = "download_chapter")
    private int downloadChapter;
    @Column(column = "total_size")
    int totalSize;
    @Column(column = "downloaded_size")
    int downloadedSize;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VolumeTask that = (VolumeTask) o;
        return taskId == that.taskId;
    }

    @Override
    public int hashCode() {
        return taskId;
    }

    @Override
    public String toString() {
        // volumeOrder, timeStamp and saveDir are left out of this text.
        return "VolumeTask{" +
                "id=" + taskId +
                ", bookId=" + bookId +
                ", totalChapter=" + totalChapter +
                ", downloadChapter=" + downloadChapter +
                ", totalSize=" + totalSize +
                ", downloadedSize=" + downloadedSize +
                '}';
    }
}
