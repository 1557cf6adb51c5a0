/*
 * Starts and runs a PayPal payment for a gold package. start puts the Goods under the goods extra
 * and launches this screen for result with REQUEST_PAYPAL, so the caller's onActivityResult
 * receives RESULT_CANCELED under that code. onCreate never reads the extra: it shows a toast, sets
 * the result and finishes before any layout is set. The toast uses the application context because
 * this activity finishes straight away.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Goods;

/**
 * PayPal checkout for a gold package, started by ConfirmPayActivity under request code 9001.
 * PayPal is not available in this build, so the payment answers unpaid: the screen says so and
 * returns RESULT_CANCELED at once.
 */
public class PaypalActivity extends BaseActivity {
    public static final int REQUEST_PAYPAL = 9001;

    public static void start(Activity activity, Goods goods) {
        Intent intent = new Intent(activity, PaypalActivity.class);
        intent.putExtra("goods", goods);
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
