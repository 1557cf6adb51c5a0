/*
 * Wraps one entry read from JSON: fastjson binds id, the raw work object, created_time, work_type,
 * work_id and recommend through annotations. book and play carry no annotation and hold typed
 * objects set through their setters, apart from the raw JSONObject in work. isBook and isPlay
 * classify the entry from workType alone.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Work implements Serializable {

    /**
     * These codes are compared against workType, and OLD_BOOK and BOOK both count as a book in
     * isBook.
     */
    public static final int OLD_BOOK = 0;
    public static final int BOOK = 1;
    public static final int PLAY = 2;

    @JSONField(name = "id")
    private int id;

    /**
     * Kept as an untyped fastjson JSONObject, so nothing here checks its contents against Book or
     * Play.
     */
    @JSONField(name = "work")
    private JSONObject work;

    /**
     * The JSON key created_time maps to the field createTime and its accessors.
     */
    @JSONField(name = "created_time")
    private long createTime;

    @JSONField(name = "work_type")
    private int workType;

    @JSONField(name = "work_id")
    private int workId;

    @JSONField(name = "recommend")
    private String recommend;

    private Book book;

    private Play play;

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public JSONObject getWork() {
        return work;
    }

    public void setWork(JSONObject work) {
        this.work = work;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    /**
     * Returns true for type 0 or 1 and false otherwise. For example, an unknown type 5 is neither
     * a book nor a play, since isPlay accepts only 2.
     */
    public boolean isBook() {
        return workType == BOOK || workType == OLD_BOOK;
    }

    public boolean isPlay() {
        return workType == PLAY;
    }
}
