/*
 * Maps one row of content_task: a single downloadable part of a chapter. It holds the ids that tie
 * the part to its chapter, volume and book, the part's type, the url an image is fetched from and
 * where the part is saved. Unlike the other task tables, the id here has no NoAutoIncrement, so
 * the database assigns it on insert.
 */
package in.dormeno.module.download;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One content part of a chapter download: type 0 is the chapter's text file, type 1 an image
 * fetched from url. savePath is where the part is written.
 */
@Table(name = "content_task")
public class ContentTask {

    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "book_id")
    private int bookId;
    @Column(column = "volume_id")
    private int volumeId;
    @Column(column = "chapter_id")
    private int chapterId;
    /**
     * This class has a setter but no getter for type, so outside the database row the value
     * appears only in toString.
     */
    @Column(column = "type")
    private int type;
    @Column(column = "url")
    private String url;
    @Column(column = "save_path")
    private String savePath;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public String toString() {
        return "ContentTask{id=" + id + ", chapterId=" + chapterId + ", type=" + type + ", url=" + url
                + ", savePath=" + savePath + "}";
    }
}
