/*
 * Lets the user confirm the purchase of one Goods item, pay through one of four channels, and then
 * moves on to a finish screen. The goods arrive in the intent. setupStatusBar fills the account,
 * price and bonus texts and registers WeChat and QQ with PayManager. Tapping a channel row updates
 * payChannel, the checkboxes and the shown price. The confirm button then either gets a channel
 * order from the server and passes it to PayManager, or opens PaypalActivity. A successful payment
 * leads to openFinishPage, and when that screen returns, this one closes with the channel as its
 * result.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import in.dormeno.app.R;
import in.dormeno.app.thirdpay.api.PayCallback;
import in.dormeno.app.thirdpay.manager.PayManager;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Goods;

public class ConfirmPayActivity extends BaseActivity {

    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.pay_info)
    TextView payInfo;
    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.alipay_checkbox)
    CheckBox alipayCheckbox;
    @Bind(R.id.wx_checkbox)
    CheckBox weixinCheckbox;
    @Bind(R.id.qpay_checkbox)
    CheckBox qpayCheckbox;
    @Bind(R.id.paypal_checkbox)
    CheckBox palpalCheckbox;


    /**
     * Holds the selected channel: "wx", "alipay", "qpay" or "paypal". It starts as "alipay", and
     * code changes it and the checkboxes only when a row is tapped.
     */
    private String payChannel = "alipay";

    Goods goods;

    /**
     * Shared by all three server-backed channels. onFinish and onPause both dismiss it if one was
     * shown.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstance) {
        super.setupStatusBar(savedInstance);
        // The caller must put a Goods under the "goods" extra, because its fields are read right
        // after this line.
        goods = (Goods) getIntent().getSerializableExtra("goods");
        account.setText(getString(R.string.activity_confirm_pay_account, AccountPrefs.getUsername()));
        updateAmount();
        // The VIP text, which also lists the VIP bonus, is used only when both conditions hold. A
        // VIP buying goods whose vipBonus is 0 sees the same text as any other user.
        if (AccountPrefs.isVip() && goods.getVipBonus() != 0) {
            payInfo.setText(getString(R.string.activity_confirm_pay_isvip_info,
                    goods.getName(), goods.getBonus(), goods.getVipBonus()));
        } else {
            payInfo.setText(getString(R.string.activity_confirm_pay_info,
                    goods.getName(), goods.getBonus()));
        }
        PayManager.getInstance().registerWechat(this);
        PayManager.getInstance().registerQQ(this);
    }

    /**
     * Shows the price from getCurrency. Every channel except PayPal uses this; PayPal writes its
     * own USD text instead.
     */
    private void updateAmount() {
        String amountString = getString(R.string.activity_confirm_pay_amount, goods.getCurrency());
        amount.setText(amountString);
    }

    /**
     * Dispatches on payChannel. For "wx", "alipay" and "qpay" it asks the server through
     * purchaseGoods for an order for this goods and channel, then passes the "data" field of the
     * JSON reply to the matching PayManager method. "paypal" opens PaypalActivity instead, and any
     * other value does nothing.
     */
    @OnClick(R.id.confirm_pay)
    public void onConfirmPayClick(View v) {
        if (payChannel.equals("wx")) {
            ApiHelper.getInstance().purchaseGoods(ownerKey, payChannel, goods, new StringResponseHandler() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    // The dialog is indeterminate and cancelable, so the user can dismiss it while
                    // the request is still running.
                    progressDialog = ProgressDialog.show(ConfirmPayActivity.this, null,
                            getString(R.string.activity_my_money_pay_loading),
                            true, true);
                }

                @Override
                public void onResponseBody(String data) {
                    // The reply body is parsed as a JSON object, and only its "data" string is
                    // used to start the WeChat payment. Success opens the finish screen; failure
                    // shows a centered toast.
                    PayManager.getInstance().payWithWechat(ConfirmPayActivity.this, JSONObject.parseObject(data).getString("data"),
                            new PayCallback() {
                                @Override
                                public void onSuccess() {
                                    openFinishPage();
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_confirm_pay_fail);
                                }
                            });

                }

                @Override
                public void onFailure(int statusCode, String content) {
                    // The status code and the body are joined with no separator, so a 500 with
                    // body "error" shows as "500error".
                    ToastUtils.showCenteredToast(getApplicationContext(), statusCode + content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The field stays null if onRequestStart never ran, so the null check is required.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (payChannel.equals("alipay")) {
            ApiHelper.getInstance().purchaseGoods(ownerKey, payChannel, goods, new StringResponseHandler() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    progressDialog = ProgressDialog.show(ConfirmPayActivity.this, null,
                            getString(R.string.activity_my_money_pay_loading),
                            true, true);
                }

                @Override
                public void onResponseBody(String data) {
                    // Same flow as the WeChat branch, but the "data" string goes to the Alipay
                    // payment. The qpay branch below repeats it for QQ.
                    PayManager.getInstance().payWithAlipay(ConfirmPayActivity.this, JSONObject.parseObject(data).getString("data"),
                            new PayCallback() {
                                @Override
                                public void onSuccess() {
                                    openFinishPage();
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_confirm_pay_fail);
                                }
                            });

                }

                @Override
                public void onFailure(int statusCode, String content) {
                    ToastUtils.showCenteredToast(getApplicationContext(), statusCode + content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (payChannel.equals("qpay")) {
            ApiHelper.getInstance().purchaseGoods(ownerKey, payChannel, goods, new StringResponseHandler() {
                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    progressDialog = ProgressDialog.show(ConfirmPayActivity.this, null,
                            getString(R.string.activity_my_money_pay_loading),
                            true, true);
                }

                @Override
                public void onResponseBody(String data) {
                    PayManager.getInstance().payWithQQ(ConfirmPayActivity.this, JSONObject.parseObject(data).getString("data"),
                            new PayCallback() {
                                @Override
                                public void onSuccess() {
                                    openFinishPage();
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_confirm_pay_fail);
                                }
                            });

                }

                @Override
                public void onFailure(int statusCode, String content) {
                    ToastUtils.showCenteredToast(getApplicationContext(), statusCode + content);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (payChannel.equals("paypal")) {
            // This branch makes no server request and shows no progress dialog. The goods go
            // straight to PaypalActivity.
            PaypalActivity.start(this, goods);
        }

    }

    /**
     * Each channel handler sets payChannel and checks only its own box while clearing the other
     * three, so the boxes behave as one radio group.
     */
    @OnClick(R.id.wx_layout)
    public void onWeixinLayoutClick(View v) {
        payChannel = "wx";
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(true);
        qpayCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        // Puts the regular price back in case PayPal's USD price was showing.
        updateAmount();
    }

    @OnClick(R.id.alipay_layout)
    public void onAlipayLayoutClick(View v) {
        payChannel = "alipay";
        alipayCheckbox.setChecked(true);
        weixinCheckbox.setChecked(false);
        qpayCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        updateAmount();
    }

    @OnClick(R.id.qpay_layout)
    public void onQpayClick(View v) {
        payChannel = "qpay";
        qpayCheckbox.setChecked(true);
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        updateAmount();
    }

    @OnClick(R.id.paypal_layout)
    public void onPaypalClick(View v) {
        payChannel = "paypal";
        qpayCheckbox.setChecked(false);
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(false);
        palpalCheckbox.setChecked(true);

        // Unlike the other channels, this skips updateAmount and shows the USD price from
        // getPaypalCurrency, followed by a toast. Switching to another channel afterwards restores
        // the regular price.
        String amountString = getString(R.string.activity_confirm_pay_amount_usd, goods.getPaypalCurrency());
        amount.setText(amountString);

        ToastUtils.showCenteredToastResource(this, R.string.activity_confirm_pay_paypal_toast);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying up after the user leaves the screen
        // mid-request.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the goods and the current channel to FinishPayActivity under request code 1001.
     * onActivityResult uses that code to close this screen afterwards.
     */
    public final void openFinishPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        bundle.putSerializable("channel",payChannel);
        Navigator.openActivityForResult(this, FinishPayActivity.class,bundle,1001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1001 the result code is ignored: this screen reports RESULT_OK with the channel and
        // finishes, so a RESULT_CANCELED from the finish screen still yields RESULT_OK here. For
        // 9001, only an OK result opens the finish page, and other codes do nothing.
        switch (requestCode) {
            case 1001:
                Intent intent = new Intent();
                intent.putExtra("channel",payChannel);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case 9001:
                if (resultCode == RESULT_OK) {
                    openFinishPage();
                }
                break;
            default:
                break;
        }
    }
}
