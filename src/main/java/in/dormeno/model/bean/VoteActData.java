/*
 * Wraps a JSON list of VoteActItem under data with a private integer count that only toString
 * exposes.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VoteActData {

    @JSONField(name = "data")
    public List<VoteActItem> data;

    @JSONField(name = "count")
    private int count;

    @Override
    public String toString() {
        return
                "VoteActData{" +
                        "data = '" + data + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }
}
