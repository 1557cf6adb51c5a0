/*
 * Binds the JSON key money to a public double through fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MoneyInfo {

    @JSONField(name = "money")
    public double money;

}
