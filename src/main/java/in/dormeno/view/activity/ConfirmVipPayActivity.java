/*
 * Shows the confirm step for buying a VIP item and runs the purchase through the chosen channel.
 * The item arrives as the "vipPay" intent extra. The four layout click handlers set payChannel,
 * tick one checkbox and redraw the price, and onConfirmPayClick branches on payChannel. For wx,
 * alipay and qpay it asks ApiHelper to create the order and hands the response's "data" string to
 * the matching PayManager method; on success it goes through onPaySuccess to FinishPayActivity.
 * Paypal is handed to PaypalVipActivity instead, and onActivityResult finishes the flow for
 * returning results.
 */
package in.dormeno.view.activity;

import android.app.Activity;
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
import in.dormeno.model.bean.VipPayItem;

public class ConfirmVipPayActivity extends BaseActivity {

    @Bind(R.id.amount)
    TextView amount;
    @Bind(R.id.pay_info)
    TextView payInfo;
    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.wx_checkbox)
    CheckBox weixinCheckbox;
    @Bind(R.id.alipay_checkbox)
    CheckBox alipayCheckbox;
    @Bind(R.id.qpay_checkbox)
    CheckBox qpayCheckbox;
    @Bind(R.id.paypal_checkbox)
    CheckBox palpalCheckbox;

    /**
     * Selected channel, matched by exact string in onConfirmPayClick: "wx", "alipay", "qpay" or
     * "paypal". It starts as "alipay", so confirming without tapping a layout takes the alipay
     * branch. The value is also passed on as the "channel" extra.
     */
    private String payChannel = "alipay";
    /**
     * Shared by all three order branches: each onRequestStart overwrites it, and onFinish and
     * onPause dismiss whatever is stored.
     */
    private ProgressDialog progressDialog;
    public VipPayItem payItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_vip_pay);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // payItem is read from the "vipPay" extra here. refreshPriceInfo, every click handler and
        // onPaySuccess use it without a null check, so this step must have run with the extra
        // present before any of them.
        payItem = (VipPayItem) getIntent().getSerializableExtra("vipPay");
        account.setText(getString(R.string.activity_confirm_pay_account,
                AccountPrefs.getUsername()));
        refreshPriceInfo();
        // PayManager registration happens here only for the wechat and QQ channels; alipay has no
        // matching call.
        PayManager.getInstance().registerWechat(this);
        PayManager.getInstance().registerQQ(this);
    }

    /**
     * Fills the amount line from getDiscount and the info line from getCardDays and
     * getCardBonusDays. The paypal handler writes its own amount, and picking any other channel
     * calls this to put the discount figure back.
     */
    private void refreshPriceInfo() {
        amount.setText(getString(R.string.activity_confirm_pay_amount,
                payItem.getDiscount()));
        payInfo.setText(getString(R.string.activity_confirm_pay_vip_info,
                payItem.getCardDays(), payItem.getCardBonusDays()));
    }

    /**
     * Shared success path for the SDK callbacks: it shows a toast and passes payItem and
     * payChannel under "vip" and "channel" to FinishPayActivity with request code 1001. It then
     * finishes this activity. The 1001 case in onActivityResult handles that request's result.
     */
    public final void onPaySuccess() {
        ToastUtils.showCenteredToast(getApplicationContext(), "购买成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("vip", payItem);
        bundle.putSerializable("channel", payChannel);
        Navigator.openActivityForResult(this, FinishPayActivity.class, bundle, 1001);
        finish();
    }

    /**
     * The wx, alipay and qpay branches differ only in the PayManager call. Each sends ownerKey,
     * the channel, the fixed product type "VIP" and the item id, then passes the "data" string
     * from the JSON response to the SDK.
     */
    @OnClick(R.id.confirm_pay)
    public void onConfirmPayClick(View view) {
        if (payChannel.equals("wx")) {
            ApiHelper.getInstance().purchaseProduct(ownerKey, payChannel, "VIP",
                    payItem.getId(), new StringResponseHandler() {
                        @Override
                        public final void onRequestStart() {
                            super.onRequestStart();
                            // Indeterminate and cancelable, so the user can back out of the dialog
                            // while the request runs; onFinish dismisses it.
                            progressDialog = ProgressDialog.show(ConfirmVipPayActivity.this, null,
                                    ConfirmVipPayActivity.this.getString(R.string.activity_my_money_pay_loading), true, true);
                        }

                        @Override
                        public final void onResponseBody(String responseString) {
                            PayManager.getInstance().payWithWechat(ConfirmVipPayActivity.this, JSONObject
                                    .parseObject(responseString).getString("data"), new PayCallback() {
                                @Override
                                public final void onSuccess() {
                                    onPaySuccess();
                                }

                                @Override
                                public final void onFailure() {
                                    // A PayCallback failure only shows a toast and leaves the
                                    // activity open, so confirm can be pressed again.
                                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                                            R.string.activity_confirm_pay_fail);
                                }
                            });
                        }

                        @Override
                        public final void onFinish() {
                            super.onFinish();
                            // Null only if onRequestStart never ran.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public final void onFailure(int statusCode, String error_msg) {
                            // Status and message are joined with no separator; for example, 404
                            // and "not found" give "404not found".
                            ToastUtils.showCenteredToast(getApplicationContext(), statusCode + error_msg);
                        }
                    });
        } else if (payChannel.equals("alipay")) {
            ApiHelper.getInstance().purchaseProduct(ownerKey, payChannel, "VIP",
                    payItem.getId(), new StringResponseHandler() {
                        @Override
                        public final void onRequestStart() {
                            super.onRequestStart();
                            progressDialog = ProgressDialog.show(ConfirmVipPayActivity.this, null,
                                    ConfirmVipPayActivity.this.getString(R.string.activity_my_money_pay_loading), true, true);
                        }

                        @Override
                        public final void onResponseBody(String responseString) {
                            PayManager.getInstance().payWithAlipay(ConfirmVipPayActivity.this, JSONObject
                                    .parseObject(responseString).getString("data"), new PayCallback() {
                                @Override
                                public final void onSuccess() {
                                    onPaySuccess();
                                }

                                @Override
                                public final void onFailure() {
                                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                                            R.string.activity_confirm_pay_fail);
                                }
                            });
                        }

                        @Override
                        public final void onFinish() {
                            super.onFinish();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public final void onFailure(int statusCode, String error_msg) {
                            ToastUtils.showCenteredToast(getApplicationContext(), statusCode + error_msg);
                        }
                    });
        } else if (payChannel.equals("qpay")) {
            // Same request as the wx branch, with payWithQQ taking the data string.
            ApiHelper.getInstance().purchaseProduct(ownerKey, payChannel, "VIP", payItem.getId(),
                    new StringResponseHandler() {
                        @Override
                        public final void onRequestStart() {
                            super.onRequestStart();
                            progressDialog = ProgressDialog.show(ConfirmVipPayActivity.this, null,
                                    ConfirmVipPayActivity.this.getString(R.string.activity_my_money_pay_loading), true, true);
                        }

                        @Override
                        public final void onResponseBody(String responseString) {
                            PayManager.getInstance().payWithQQ(ConfirmVipPayActivity.this, JSONObject
                                    .parseObject(responseString).getString("data"), new PayCallback() {
                                @Override
                                public final void onSuccess() {
                                    onPaySuccess();
                                }

                                @Override
                                public final void onFailure() {
                                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                                            R.string.activity_confirm_pay_fail);
                                }
                            });
                        }

                        @Override
                        public final void onFailure(int statusCode, String error_msg) {
                        }

                        @Override
                        public final void onFinish() {
                            super.onFinish();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        } else if (payChannel.equals("paypal")) {
            // PayPal skips the order request and progress dialog: PaypalVipActivity.launch gets
            // this activity and payItem, and nothing more happens in this method.
            PaypalVipActivity.launch(this, payItem);
        }
    }

    @OnClick(R.id.wx_layout)
    public void onWeixinLayoutClick(View view) {
        // Each layout handler sets payChannel and ticks only its own checkbox, so the four
        // checkboxes act as one radio group kept in step with payChannel.
        payChannel = "wx";
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(true);
        qpayCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        refreshPriceInfo();
    }

    @OnClick(R.id.alipay_layout)
    public void onAlipayLayoutClick(View view) {
        payChannel = "alipay";
        alipayCheckbox.setChecked(true);
        weixinCheckbox.setChecked(false);
        qpayCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        refreshPriceInfo();
    }

    @OnClick(R.id.qpay_layout)
    public void onQpayClick(View view) {
        payChannel = "qpay";
        qpayCheckbox.setChecked(true);
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(false);
        palpalCheckbox.setChecked(false);
        refreshPriceInfo();
    }

    @OnClick(R.id.paypal_layout)
    public void onPaypalClick(View view) {
        // Unlike the other handlers this does not call refreshPriceInfo. The amount switches to
        // the USD-formatted getPaypalCurrency value, while the info line is rebuilt the same way.
        payChannel = "paypal";
        qpayCheckbox.setChecked(false);
        alipayCheckbox.setChecked(false);
        weixinCheckbox.setChecked(false);
        palpalCheckbox.setChecked(true);
        amount.setText(getString(R.string.activity_confirm_pay_amount_usd, payItem.getPaypalCurrency()));
        payInfo.setText(getString(R.string.activity_confirm_pay_vip_info, payItem.getCardDays(),
                payItem.getCardBonusDays()));
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause as well means a dialog shown for a request is taken down once
        // another screen comes to the front, even before onFinish runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, shows the cancel toast instead.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 9001 repeats the onPaySuccess steps: toast, open FinishPayActivity with
                // request 1001, then finish.
                case 9001:
                    ToastUtils.showCenteredToast(getApplicationContext(), "购买成功");
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vip", payItem);
                        bundle.putSerializable("channel", payChannel);
                        Navigator.openActivityForResult(this, FinishPayActivity.class, bundle, 1001);
                        finish();
                    }
                    break;
                // Request 1001 returns RESULT_OK to this activity's caller with the chosen channel
                // under "channel", then finishes.
                case 1001:
                    Intent intent = new Intent();
                    intent.putExtra("channel", payChannel);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showCenteredToast(this, "取消支付");
        }
    }
}
