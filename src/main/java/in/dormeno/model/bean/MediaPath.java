/*
 * xUtils stores each row in the media_path table, keyed by the local path string, which the caller
 * must set because it is not generated, and stores the matching server path beside it.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "media_path")
public class MediaPath {

    @Id
    @NoAutoIncrement
    @Column(column = "local_path")
    public String localPath;

    @Column(column = "server_path")
    public String serverPath;

}
