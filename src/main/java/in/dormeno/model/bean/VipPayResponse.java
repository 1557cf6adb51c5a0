/*
 * Wraps a JSON list of VipPayItem under data with private code and count integers that only
 * toString shows. The output lists code first, then data, then count.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VipPayResponse {

    @JSONField(name = "data")
    public List<VipPayItem> data;

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "count")
    private int count;

    @Override
    public String toString() {
        return
                "VipPay{" +
                        "code = '" + code + '\'' +
                        ",data = '" + data + '\'' +
                        ",count = '" + count + '\'' +
                        "}";
    }
}
