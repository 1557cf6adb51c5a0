/*
 * Maps table local_book_history to one String column, origin_url, which is also the
 * caller-supplied primary key, so each URL can have at most one row.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "local_book_history")
public class LocalBookHistory implements Serializable {

    public LocalBookHistory() {
    }

    @Column(column = "origin_url")
    @Id
    @NoAutoIncrement
    private String originUrl;


}
