/*
 * Shows a purchase screen for one shop item paid in coins, lets the user pick a quantity of at
 * least one, and posts the buy request. The item arrives as a serialized intent extra. Every
 * quantity change recomputes the total price and the expiry time shown on screen. Confirm sends
 * the token and quantity to the shop endpoint. The inner callback shows a progress dialog, then on
 * every outcome shows a toast and closes the screen; only when the result code is 0 does it also
 * lower the stored coin balance and post a BuySuccessEvent.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ShopItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class BuyItemActivity extends BaseActivity {

    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.count_string)
    TextView countString;
    @Bind(R.id.count)
    TextView countText;
    @Bind(R.id.overdue)
    TextView overdue;
    @Bind(R.id.price)
    TextView priceString;
    private ProgressDialog progressDialog;

    ShopItem item;
    /**
     * Starts at 1 and never drops below it; there is no upper bound.
     */
    int quantity = 1;
    /**
     * The last total written to the price view. The coin deduction after a purchase computes its
     * own product and does not read this field.
     */
    int totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_item);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.item = (ShopItem) getIntent().getSerializableExtra("item");
        this.balance.setText(this.getString(R.string.activity_qing_mall_balance, AccountPrefs.getCoin()));
        this.updateView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog comes from the callback's onRequestStart. Every purchase outcome finishes the
        // activity, and that finish is where the dialog is dismissed.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    private void updateView() {
        // Total is the item price times quantity, cast to int; it is shown as a plain number.
        totalPrice = (int) (item.getPrice() * quantity);
        countText.setText(String.valueOf(quantity));
        countString.setText(String.valueOf(quantity));
        priceString.setText(String.valueOf(totalPrice));

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting hour 24 on a lenient Calendar rolls over to 00:00 of the next day. With period 3
        // and the current time anywhere on day D, this gives 00:00 of D+1, and adding 2 days gives
        // 00:00 of D+3.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, item.getPeriod() - 1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final String date = dateFormat.format(calendar.getTime());
        overdue.setText(this.getString(R.string.activity_qing_mall_time, date));
    }

    @OnClick(R.id.decrease)
    public void onDecreaseClick(View view) {
        // Quantity stays at 1 or more; the view is refreshed even when nothing changed.
        if (quantity > 1) {
            quantity--;
        }
        this.updateView();
    }
    @OnClick(R.id.increase)
    public void onIncrease(View view) {
        quantity++;
        this.updateView();
    }
    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        closeActivity();
    }
    @OnClick(R.id.close)
    public void onCloseClick(View view) {
        closeActivity();
    }
    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        ApiHelper api = ApiHelper.getInstance();
        BuyItemCallback callback = new BuyItemCallback();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("quantity", String.valueOf(quantity));
        // The item id is appended to the shop URL, followed by "/buy/".
        api.requestPost(this.ownerKey, ApiUrls.getShopUrl() + item.getId() + "/buy/", params, callback);
    }

    private void closeActivity() {
        this.finish();
        // Passing 0 for both animations closes the screen without a transition.
        this.overridePendingTransition(0, 0);
    }

    /**
     * Empty marker posted on the event bus after a successful purchase; it carries no data.
     */
    public static final class BuySuccessEvent {
    }

    private final class BuyItemCallback extends ErrorInfoHandler {

        @Override
        public final void onRequestStart() {
            progressDialog = ProgressDialog.show(BuyItemActivity.this, null,
                    getString(R.string.activity_buy_in_progress), true, true);
        }
        @Override
        public final void onOperationResult(OperationResult result) {
            Logger.warn(className, "buy success:" + result);
            // A null result shows the fixed fail text. A non-zero code shows the server's own
            // message instead.
            if (result == null) {
                ToastUtils.showCenteredToastResource(BuyItemActivity.this, R.string.activity_buy_fail);
                closeActivity();
            } else if (result.code == 0) {
                ToastUtils.showCenteredToastResource(BuyItemActivity.this, R.string.activity_qing_mall_buy_success);
                // The local coin balance drops by price times the current quantity without asking
                // the server; for example, price 5 and quantity 3 take 15 coins.
                AccountPrefs.setCoin((int) (AccountPrefs.getCoin() - item.getPrice() * quantity));
                EventBusHelper.getInstance().post(new BuySuccessEvent());
                closeActivity();
            } else {
                ToastUtils.showCenteredToast(BuyItemActivity.this, result.msg);
                closeActivity();
            }
        }

        @Override
        public final void onFailure(int i, String s) {
            Logger.warn(className, "buy fail code:" + i + " msg:" + s);
            ToastUtils.showCenteredToastResource(BuyItemActivity.this, R.string.activity_buy_fail);
            closeActivity();
        }
    }
}
