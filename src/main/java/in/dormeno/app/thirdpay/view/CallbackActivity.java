/*
 * Receives the intent QQ sends back after a payment and hands it to the QQ open API. It then
 * reports the outcome to the qqCallback stored in PayManager and closes.
 */
package in.dormeno.app.thirdpay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import in.dormeno.app.thirdpay.api.PayCallback;
import in.dormeno.app.thirdpay.manager.PayManager;

public class CallbackActivity extends Activity implements IOpenApiListener {
  IOpenApi openApi;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // qqAppId is only set by registerQQ, so registerQQ must have run in this process before this
    // activity starts.
    this.openApi = OpenApiFactory.getInstance(this, PayManager.getInstance().qqAppId);
    openApi.handleIntent(getIntent(), this);
  }

  /**
   * setIntent keeps getIntent current when this activity receives a new reply, which is parsed as
   * in onCreate.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    openApi.handleIntent(intent, this);
  }

  @Override public void onOpenResponse(BaseResponse baseResponse) {
    // Non-pay responses close the activity without a callback; a null response leaves it open.
    if (baseResponse != null) {
      if (baseResponse instanceof PayResponse) {
        PayResponse response = (PayResponse) baseResponse;

        StringBuilder builder = new StringBuilder().append(" apiName:")
            .append(response.apiName)
            .append(" serialnumber:")
            .append(response.serialNumber)
            .append(" isSucess:")
            .append(response.isSuccess())
            .append(" retCode:")
            .append(response.retCode)
            .append(" retMsg:")
            .append(response.retMsg);

        // Success fires onSuccess whether or not the payment went through WeChat. The extra
        // transaction fields are appended only for non-WeChat payments.
        if (response.isSuccess()) {
          if (!response.isPayByWeChat()) {
            builder.append(" transactionId:")
                .append(response.transactionId)
                .append(" payTime:")
                .append(response.payTime)
                .append(" callbackUrl:")
                .append(response.callbackUrl)
                .append(" totalFee:")
                .append(response.totalFee)
                .append(" spData:")
                .append(response.spData);
          }

          // qqCallback is the callback most recently passed to payWithQQ, so a late reply for an
          // earlier payment reaches the newer callback.
          PayCallback callback = PayManager.getInstance().qqCallback;
          if (callback != null) callback.onSuccess();
        } else {
          PayCallback callback = PayManager.getInstance().qqCallback;
          builder.append(response.retMsg).append(response.retCode);
          if (callback != null) callback.onFailure();
        }
      }

      finish();
    }
  }
}
