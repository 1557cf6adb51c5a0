/*
 * Maps one row of chapter_task, keyed by chapter id, recording where the chapter's content is
 * saved and how far its download got. finishCount counts finished parts against totalCount, so the
 * chapter is complete when the two are equal. volumeId and bookId let rows be grouped per volume
 * or per book.
 */
package in.dormeno.module.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The download record of one chapter: where its content file is saved, and how many of its
 * content parts (the text plus one per image) are done out of totalCount.
 */
@Table(name = "chapter_task")
public class ChapterTask {

    /**
     * The chapter id is used as given, so one chapter has at most one task row.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "chapter_id")
    private int chapterId;
    @Column(column = "volume_id")
    private int volumeId;
    @Column(column = "book_id")
    private int bookId;
    @Column(column = "save_path")
    private String savePath;
    /**
     * For example, a chapter with three images has a total of 4: one text part and three images.
     */
    @Column(column = "total_count")
    private int totalCount;
    @Column(column = "finish_count")
    private int finishCount;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    @Override
    public String toString() {
        return "ChapterTask{chapterId=" + chapterId + ", volumeId=" + volumeId + ", bookId=" + bookId
                + ", savePath=" + savePath + ", totalCount=" + totalCount + ", finishCount=" + finishCount + "}";
    }
}
