/*
 * Shows a purchase sheet for one book taken from the intent, reloads its price each time the
 * screen resumes, and buys the book with gold or coin. The price POST goes through PriceCallback,
 * which hides the sheet behind a progress dialog. It then fills the labels, or closes the sheet on
 * a zero price or a failure, and shows the sheet again. Confirming posts an asynchronous payment.
 * PayCallback then polls the payment status every second until it succeeds or fails, and on
 * success BuyCallback refetches and saves the profile before closing. progressDialog and
 * pollSubscription are shared by these callbacks and released through releaseResources.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.ErrorInfoObjectHandler;
import in.dormeno.control.api.callback.ResultDataCallback;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Subscribe2;
import in.dormeno.model.bean.User;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BuyActivity extends BaseActivity {

    @Bind(R.id.sum)
    TextView sumText;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.radio_buy)
    RadioGroup buyRadioGroup;
    @Bind(R.id.radio_gold)
    RadioButton goldRadio;
    @Bind(R.id.radio_coin)
    RadioButton coinRadio;
    @Bind(R.id.buy_dialog)
    View buyDialog;
    @Bind(R.id.coin_amount)
    TextView coinAmount;
    /**
     * Holds whichever dialog was shown last, by the price load or by the payment; each new request
     * replaces the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * One PayCallback instance is reused for every confirm tap.
     */
    private PayCallback payCallback;
    /**
     * Set by the last successful price load; the radio labels read their amounts from it.
     */
    private Subscribe2 priceInfo;
    /**
     * True selects gold and false selects coin; buyBook turns it into the "currency" parameter.
     */
    private boolean useGold;
    /**
     * Read from the "book" intent extra; the price and pay URLs are built from its id, so the
     * extra must be present.
     */
    private Book book;
    /**
     * The periodic status poll started after a pending payment; releaseResources disposes it.
     */
    private io.reactivex.disposables.Disposable pollSubscription;

    @OnClick(R.id.close)
    public void onCloseClick(View v) {
        closeActivity();
    }

    @OnClick(R.id.charge)
    public void onChargeClick(View v) {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View v) {
        // Uses the currency last picked in the radio group, which is gold until the user changes
        // it.
        buyBook(book, useGold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Dereferences buyRadioGroup, so the views must already be bound when this runs.
        book = (Book) getIntent().getSerializableExtra("book");
        payCallback = new PayCallback();
        useGold = true;
        buyRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any other checked id, such as radio_coin, switches the purchase to coin.
                        useGold = (checkedId == R.id.radio_gold);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from BuyGoldActivity reloads the price and
        // refreshes the balance labels.
        loadBookPrice(book);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from outliving the visible activity; the reference
        // itself is kept.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the superclass teardown, so no poll tick runs against a
        // destroyed activity.
        releaseResources();
        super.onDestroy();
    }

    private void loadBookPrice(Book book) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // For example, a book with id 42 posts the token to the feed URL followed by
        // "42/book_amount/".
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getBookFeedUrl() + book.getId() + "/book_amount/",
                params, new PriceCallback());
    }

    private void closeActivity() {
        finish();
        // Passing 0 for both animations closes the sheet with no transition.
        overridePendingTransition(0, 0);
    }

    private void buyBook(Book book, boolean useGold) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("currency", useGold ? "gold" : "coin");
        // The reply to this async request goes to PayCallback.onOperationResult, where code 0
        // starts the status poll.
        params.put("async", "1");
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getBookFeedUrl() + book.getId() + "/book_pay/",
                params, payCallback);
    }

    final void releaseResources() {
        // Both checks let this run any number of times, as it does from the poll, the pay
        // callbacks and onDestroy.
        if (pollSubscription != null && !pollSubscription.isDisposed())
            pollSubscription.dispose();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private final class PayCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // the payment runs; releaseResources dismisses it.
            progressDialog = ProgressDialog.show(BuyActivity.this, null,
                    getString(R.string.activity_buy_in_progress), true, false);
        }

        @Override
        public final void onOperationResult(final OperationResult result) {
            Logger.warn(className, "buy success:" + result.toString());
            // result.data is passed unchanged to checkChapterPay on every tick.
            if (result.code == 0) {// pending
                // poll the payment status once a second on the main thread
                pollSubscription = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                        .schedulePeriodicallyDirect(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick runs at once, with an initial delay of 0, and later ticks
                        // follow once per second.
                        ApiHelper.getInstance().checkChapterPay(ownerKey, result.data,
                                new ErrorInfoObjectHandler() {
                                    @Override
                                    protected void onError(OperationResult operationResult) {
                                        // The payment status comes back through onError; code 1
                                        // ends the poll, and code 0 leaves it running for the next
                                        // tick.
                                        if (operationResult.code == 1) {// success
                                            ApiHelper.getInstance().fetchProfile(ownerKey, new BuyCallback());
                                            // Disposing here stops further ticks; the profile
                                            // request already sent still reports to BuyCallback.
                                            releaseResources();
                                        } else {
                                            if (operationResult.code == 0) {// still pending
                                                Logger.warn(className, "buy paying:" + operationResult.toString());
                                            } else {// error
                                                ToastUtils.showCenteredToast(BuyActivity.this,
                                                        operationResult.msg + "");
                                                releaseResources();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int status, String message) {
                                        ToastUtils.showCenteredToast(BuyActivity.this,
                                                message);
                                    }
                                });
                    }
                }, 0, 1, TimeUnit.SECONDS);
            } else {// error
                // A first answer that is not pending shows the message and tears down without
                // closing, so the sheet stays open for another try.
                ToastUtils.showCenteredToast(BuyActivity.this, result.msg);
                releaseResources();
            }
        }

        @Override
        public final void onFailure(int status, String message) {
            Logger.warn(className, "buy fail code:" + status + " msg:" + message);
            ToastUtils.showCenteredToast(BuyActivity.this, message);
            // Unlike an error result, a request failure also closes the sheet.
            releaseResources();
            closeActivity();
        }
    }

    private final class BuyCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            // Storing the refreshed user makes balances later read from AccountPrefs reflect the
            // purchase.
            AccountPrefs.saveUser(user);
        }

        @Override
        public final void onFailure(int status, String message) {
        }

        @Override
        public final void onFinish() {
            ToastUtils.showCenteredToastResource(BuyActivity.this,
                    R.string.activity_buy_success);
            ToastUtils.showCenteredToastResource(BuyActivity.this,
                    R.string.activity_inner_buy_auto_favorite);
            closeActivity();
        }
    }

    private final class PriceCallback extends ResultDataCallback {
        @Override
        public final void onRequestStart() {
            // Hidden while loading, so the old labels are not seen behind the progress dialog.
            buyDialog.setVisibility(View.GONE);
            // This dialog is cancelable (last argument true), unlike the payment dialog.
            progressDialog = ProgressDialog.show(BuyActivity.this, null, "", true, true);
        }

        @Override
        public final void onResultData(Subscribe2 subscribe) {
            Logger.warn(className, "subscribe:" + subscribe);
            BuyActivity.this.priceInfo = subscribe;
            // With an amount of 0 there is nothing to pay, so the sheet closes after a notice
            // instead of offering payment.
            if (subscribe.amount == 0) {// zero price
                ToastUtils.showCenteredToastResource(BuyActivity.this, R.string.activity_buy_load_zero);
                closeActivity();
            } else {
                // Both balances come from AccountPrefs rather than from the price response;
                // priceInfo supplies each radio label's amount and second value.
                balance.setText(getString(R.string.activity_buy_balance, AccountPrefs.getGold()));
                sumText.setText(getString(R.string.activity_buy_sum));
                goldRadio.setText(getString(R.string.activity_buy_use_gold, priceInfo.amount, priceInfo.points));
                coinRadio.setText(getString(R.string.activity_buy_use_coin, priceInfo.amountCoin, priceInfo.battle));
                // The coin option is enabled once a non-zero price has been shown.
                coinRadio.setEnabled(true);
                coinAmount.setText(getString(R.string.activity_buy_user_coin, AccountPrefs.getCoin()));
            }
        }

        @Override
        public final void onFailure(int status, String message) {
            Logger.warn(className, "load subscribe fail code:" + status + " msg:" + message);
            ToastUtils.showCenteredToastResource(BuyActivity.this, R.string.activity_buy_load_fail);
            // A failed price load closes the sheet instead of offering a purchase.
            closeActivity();
        }

        @Override
        public final void onFinish() {
            // This only dismisses the dialog; the reference stays and may be dismissed again by
            // releaseResources.
            if (progressDialog != null) progressDialog.dismiss();
            // The buy dialog, hidden in onRequestStart, is shown again whatever the outcome.
            buyDialog.setVisibility(View.VISIBLE);
        }
    }
}
