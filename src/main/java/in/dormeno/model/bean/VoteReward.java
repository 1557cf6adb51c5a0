/*
 * Holds a list of PrizeItem entries and a count, both private, bound to the JSON keys prize and
 * count, and reached through getters and setters. Serializable lets it pass through Java
 * serialization, which also requires PrizeItem and the runtime list class to be serializable.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class VoteReward implements Serializable {

    @JSONField(name = "prize")
    private List<PrizeItem> prize;

    @JSONField(name = "count")
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setPrize(List<PrizeItem> prize) {
        this.prize = prize;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * object.
     */
    public List<PrizeItem> getPrize() {
        return prize;
    }

    @Override
    public String toString() {
        return
                "VoteReward{" +
                        "count = '" + count + '\'' +
                        ",prize = '" + prize + '\'' +
                        "}";
    }
}
