// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: nothing is paid.
package com.tencent.mobileqq.openpay.data.pay;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** A pay result: the stand-in only ever builds unpaid ones. */
public class PayResponse extends BaseResponse {
    public String serialNumber;
    public String transactionId;
    public String payTime;
    public String totalFee;
    public String callbackUrl;
    public String spData;
    public int payChannel;

    public boolean isPayByWeChat() {
        return false;
    }
}
