/*
 * Stores in the local xUtils table show_danmaku_book a shown flag for each id. The id is a primary
 * key supplied by the caller, so one id has at most one row.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Whether bullet comments show in a book; no row means they do.
 */
@Table(name = "show_danmaku_book")
public class ShowDanmakuBook {

    @Id
    @NoAutoIncrement
    @Column(column = "id")
    private int id;

    /**
     * Saved as a boolean column; a field never set is saved as false.
     */
    @Column(column = "shown")
    private boolean shown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
