/*
 * xUtils maps this class to the transfer_data_request table with from_version as a caller-set
 * primary key, so at most one row exists per source version. Each row also holds the target
 * version and an is_finish boolean.
 */
package in.dormeno.model.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "transfer_data_request")
public class TransferRequest {

    @Id
    @NoAutoIncrement
    @Column(column = "from_version")
    public int fromVersion;

    @Column(column = "to_version")
    public int toVersion;

    @Column(column = "is_finish")
    public boolean finished;

}
