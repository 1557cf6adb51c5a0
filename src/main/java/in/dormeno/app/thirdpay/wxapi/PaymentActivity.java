/*
 * Handles the intent WeChat returns after a payment request and passes it to the WeChat API. For
 * pay responses it calls PayManager's wxCallback, shows a toast and closes.
 */
package in.dormeno.app.thirdpay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.dormeno.app.thirdpay.api.PayCallback;
import in.dormeno.app.thirdpay.manager.PayManager;

public class PaymentActivity extends Activity implements IWXAPIEventHandler {
  private IWXAPI wxApi;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // wxAppId comes from registerWechat in the same process. This creates a separate handle rather
    // than reusing PayManager.wxApi.
    this.wxApi = WXAPIFactory.createWXAPI(this, PayManager.getInstance().wxAppId);

    wxApi.handleIntent(getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {
    Log.e("onReq", "onPayFinish, errCode = " + baseReq.openId);
  }

  @Override public void onResp(BaseResp baseResp) {
    Log.e("onResp", "onPayFinish, errCode = " + baseResp.errStr);
    // Only pay responses are handled; other types leave the activity open.
    if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // An errCode of 0 is success; any nonzero code counts as failure.
      if (baseResp.errCode == 0) {
        // wxCallback is whichever callback payWithWechat stored last. A null one is skipped, but
        // the toast still shows.
        PayCallback callback = PayManager.getInstance().wxCallback;
        if (callback != null) callback.onSuccess();
        Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
      } else {
        Log.e("java", "onResp: " + baseResp.errCode);
        PayCallback callback = PayManager.getInstance().wxCallback;
        new StringBuilder().append(baseResp.errStr).append(baseResp.errCode);
        if (callback != null) callback.onFailure();
        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
      }
      finish();
    }
  }
}
