// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: nothing is paid.
package com.tencent.mobileqq.openpay.api;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/** No QQ app is reachable: it supports no api, executes nothing, and any callback reports unpaid. */
public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }

            @Override
            public boolean execApi(BaseApi api) {
                return false;
            }

            @Override
            public void handleIntent(Intent intent, IOpenApiListener listener) {
                if (listener == null) {
                    return;
                }
                // Every intent, whatever it holds, gives this unpaid response, whereas the SDK
                // builds the response from the result the QQ app sends back.
                PayResponse response = new PayResponse();
                response.apiName = "pay";
                response.retCode = -1;
                response.retMsg = "not paid";
                listener.onOpenResponse(response);
            }
        };
    }
}
