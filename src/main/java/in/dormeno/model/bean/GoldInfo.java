/*
 * Single gold amount parsed from the JSON key gold.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GoldInfo {

    @JSONField(name = "gold")
    public int gold;

}
