/*
 * Serves both as an xUtils database row and as a fastjson object, using the same names for columns
 * and JSON keys. One instance can therefore be stored locally or read from a response without
 * conversion.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A search keyword the user typed, one row per keyword.
 */
@Table(name = "search_history")
public class SearchHistory {

    /**
     * The keyword is the primary key and is supplied by the caller, so each text is stored once.
     * SQLite compares text keys exactly, so "Java" and "java" become two rows.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "keyword")
    @JSONField(name = "keyword")
    private String keyword;

    @Column(column = "create_time")
    @JSONField(name = "create_time")
    private long createTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
