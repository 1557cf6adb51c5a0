// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: nothing is paid.
package com.tencent.mobileqq.openpay.data.pay;
import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** The fields the QQ app needs are all present. */
    @Override
    public boolean checkParams() {
        return appId != null && appId.length() > 0 && serialNumber != null && callbackScheme != null
                && tokenId != null && nonce != null && timeStamp > 0 && bargainorId != null && sig != null;
    }
}
