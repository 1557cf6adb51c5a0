/*
 * Starts Alipay, WeChat and QQ wallet payments and keeps one PayCallback per provider, each
 * replaced by the next payment. Alipay's blocking call runs on an RxJava io thread and its result
 * returns through a Handler. WeChat and QQ only launch their apps, and PaymentActivity and
 * CallbackActivity later read wxCallback and qqCallback from this singleton. registerWechat and
 * registerQQ must run before the matching pay method, since they create the API objects those
 * methods use.
 */
package in.dormeno.app.thirdpay.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import in.dormeno.app.thirdpay.model.PayResult;
import in.dormeno.app.thirdpay.api.PayCallback;

public final class PayManager {
  private static PayManager instance = null;
  /**
   * Set by registerWechat; PaymentActivity reads it to create its own WeChat handle.
   */
  public String wxAppId;
  public String qqAppId;
  PayCallback alipayCallback;
  public PayCallback wxCallback;
  public PayCallback qqCallback;
  IWXAPI wxApi;

  private IOpenApi openApi;
  private PayApi qqPayApi;
  private String callbackScheme;
  /**
   * Gives each QQ PayApi a distinct serialNumber: "1", then "2", and so on. It restarts with the
   * process.
   */
  int serialCounter = 1;

  /**
   * The no-argument Handler binds to the looper of the thread that first builds PayManager, so
   * Alipay results are delivered on that thread.
   */
  @SuppressLint("HandlerLeak")
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = payResult.resultStatus;

          // With no callback the result is dropped; every status but "9000" counts as failure.
          if (alipayCallback != null) {
            // "9000" is the Alipay success status
            if (TextUtils.equals(resultStatus, "9000")) {
              alipayCallback.onSuccess();
            } else {
              alipayCallback.onFailure();
            }
          }
          break;
        }
      }
    }
  };

  public static synchronized PayManager getInstance() {
    if (instance == null) {
      instance = new PayManager();
    }

    return instance;
  }

  public final void payWithAlipay(final Activity activity, final String payInfo,
      PayCallback callback) {

    this.alipayCallback = callback;

    // runs the blocking Alipay call off the main thread and posts the result to the handler
    io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
      @Override public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
      }
    });
  }

  public final void registerWechat(Context context) {
    wxAppId = "YOUR_WX_APP_ID";
    this.wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
    wxApi.registerApp(wxAppId);
  }

  public final void payWithWechat(Context context, final String payInfo, PayCallback callback) {
    this.wxCallback = callback;
    // Needs wxApi from registerWechat. The callback is stored even when WeChat is missing and
    // nothing is sent.
    if (wxApi.isWXAppInstalled()) {

      io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
        @Override public void run() {
          try {
            // payInfo must be a JSON object holding appid, partnerid, prepayid, noncestr,
            // timestamp, package and sign. A missing key ends in a stack trace and no callback
            // fires.
            JSONObject json = new JSONObject(payInfo);
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");

            // The result arrives later through PaymentActivity.onResp.
            wxApi.sendReq(request);
          } catch (JSONException err) {
            err.printStackTrace();
          }
        }
      });
    } else {
      Toast.makeText(context, "请先安装微信app", Toast.LENGTH_SHORT).show();
    }
  }

  public final void registerQQ(Context context) {
    qqAppId = "YOUR_QQ_APP_ID";
    // Copied into every PayApi so QQ can route its reply back to this app.
    callbackScheme = "qwallet" + qqAppId;
    openApi = OpenApiFactory.getInstance(context, qqAppId);
  }

  public final void payWithQQ(Context context, String payInfo, PayCallback callback) {
    // When the "pay" check fails only a toast is shown, and qqCallback keeps its old value.
    if (openApi.isMobileQQSupportApi("pay")) {
      try {
        this.qqCallback = callback;
        JSONObject json = new JSONObject(payInfo);
        qqPayApi = new PayApi();
        qqPayApi.appId = json.getString("appId");
        qqPayApi.serialNumber = "" + serialCounter++;
        qqPayApi.callbackScheme = callbackScheme;
        qqPayApi.tokenId = json.getString("tokenId");
        qqPayApi.pubAcc = json.getString("pubAcc");
        qqPayApi.pubAccHint = json.getString("pubAcc");
        qqPayApi.nonce = json.getString("nonce");
        qqPayApi.timeStamp = json.getLong("timeStamp");
        qqPayApi.bargainorId = json.getString("bargainorId");
        qqPayApi.sig = json.getString("sig");
        qqPayApi.sigType = json.getString("sigType");
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }

      // If the SDK's checkParams rejects the request, a toast is shown and nothing is sent.
      if (qqPayApi.checkParams()) {
        openApi.execApi(qqPayApi);
      } else {
        Toast.makeText(context, "参数异常", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(context, "请先安装QQApp", Toast.LENGTH_SHORT).show();
    }
  }
}
