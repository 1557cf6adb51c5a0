/*
 * Starts and runs a PayPal payment for a VipPayItem. launch stores the card under the vipPay extra
 * and starts this screen for result with REQUEST_PAYPAL. onCreate ignores the extra, shows a toast
 * through the application context, sets RESULT_CANCELED and finishes without setting a layout. The
 * caller therefore always sees a cancel under that code.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.VipPayItem;

/**
 * PayPal checkout for a VIP card, started by ConfirmVipPayActivity under request code 9001.
 * PayPal is not available in this build, so the payment answers unpaid: the screen says so and
 * returns RESULT_CANCELED at once.
 */
public class PaypalVipActivity extends BaseActivity {
    public static final int REQUEST_PAYPAL = 9001;

    public static void launch(Activity activity, VipPayItem payItem) {
        Intent intent = new Intent(activity, PaypalVipActivity.class);
        intent.putExtra("vipPay", payItem);
        activity.startActivityForResult(intent, REQUEST_PAYPAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_confirm_pay_paypal_toast);
        setResult(RESULT_CANCELED);
        finish();
    }
}
