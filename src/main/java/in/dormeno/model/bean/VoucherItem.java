/*
 * fastjson maps the source and category strings, the is_used boolean onto used, and overdue_time
 * as a long.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class VoucherItem {

    @JSONField(name = "source")
    public String source;

    @JSONField(name = "category")
    public String category;

    @JSONField(name = "is_used")
    public boolean used;

    @JSONField(name = "overdue_time")
    public long overdueTime;

}
