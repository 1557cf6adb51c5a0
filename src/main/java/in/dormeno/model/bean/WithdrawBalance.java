/*
 * fastjson reads three string values from the JSON keys current, total and withdraw_balance.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WithdrawBalance {

    @JSONField(name = "current")
    public String current;

    @JSONField(name = "total")
    public String total;

    @JSONField(name = "withdraw_balance")
    public String withdrawBalance;

}
