// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: nothing is paid.
package com.tencent.mobileqq.openpay.data.base;
public class BaseResponse {
    public int retCode = -1;
    public String retMsg;
    public String apiName;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
