/*
 * Wraps a JSON list of GrayBlackItem entries under data with an integer count. count is private
 * and shows up only in toString.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ListResponse {

    @JSONField(name = "data")
    public List<GrayBlackItem> data;

    @JSONField(name = "count")
    private int count;

    /**
     * The list is printed through each GrayBlackItem's own toString.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "data = '" + data + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }
}
