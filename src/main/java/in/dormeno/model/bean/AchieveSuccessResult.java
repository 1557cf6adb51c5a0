/*
 * Fastjson bean for the answer to an achievement check, filled by the names in @JSONField.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The answer to an achievement check: count items in data, one per achievement reached.
 */
public class AchieveSuccessResult {

    /**
     * Taken as sent; nothing here checks it against the size of data, which stays null when its
     * key is absent.
     */
    @JSONField(name = "count")
    private int count;

    @JSONField(name = "data")
    private List<AchieveSuccess> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AchieveSuccess> getData() {
        return data;
    }

    public void setData(List<AchieveSuccess> data) {
        this.data = data;
    }
}
