/*
 * Shows a purchase sheet for the chapter, or whole volume, passed in the intent, and lets a
 * logged-in user pay with gold or coin. On each resume a logged-in user's auto-purchase setting
 * for the book is fetched first, and SubscribeStateCallback may buy the chapter straight away
 * without showing the choices. Confirm either posts a volume payment, whose order is then polled
 * once a second by PayPollTask, or pays the chapter directly. Every successful path fetches the
 * profile, and BuySuccessCallback closes the screen with RESULT_OK; close and back return
 * RESULT_CANCELED. showLoading and showContent swap the form for a progress dialog while a request
 * is running.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.api.callback.AutoSubscribeListHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.AutoSubscribe;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InnerBuyActivity extends BaseActivity {
    @Bind(R.id.inner_buy_layout)
    public View innerBuyLayout;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.charge)
    TextView charge;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.radio_buy)
    RadioGroup buyRadioGroup;
    @Bind(R.id.radio_gold)
    RadioButton goldRadio;
    @Bind(R.id.radio_coin)
    RadioButton coinRadio;
    @Bind(R.id.renew_checkbox)
    CheckBox renewCheckbox;
    @Bind(R.id.coin_amount)
    TextView coinAmountText;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The three purchase inputs come from the intent extras "book", "chapter" and "prbean";
     * paragraph may be null, while chapter is read on every path.
     */
    private Book book;
    private Chapter chapter;
    private FullParagraph paragraph;
    private ProgressDialog progressDialog;
    /**
     * True when the gold radio is checked; it changes only through BuyToggleListener, so until a
     * check change happens confirm pays with coin.
     */
    private boolean useGold;
    /**
     * Handle of the once-a-second volume payment poll; disposing it in releaseResources is the
     * only thing that stops PayPollTask runs.
     */
    private io.reactivex.disposables.Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_buy);
        book = (Book) getIntent().getSerializableExtra("book");
        chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        paragraph = (FullParagraph) getIntent().getSerializableExtra("prbean");
        useGold = false;
        // The listener sees only later check changes, so useGold stays false for whatever radio
        // the layout checks at start; updateViews may set gold, which fires this listener.
        buyRadioGroup.setOnCheckedChangeListener(new BuyToggleListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from LoginActivity or BuyGoldActivity, so the login
        // state and balances are re-read each time the sheet comes back.
        if (AccountPrefs.isLoggedIn()) {
            // book must be non-null here, since its id selects which auto-purchase list is
            // fetched.
            ApiHelper.getInstance().fetchAutoPurchaseList(ownerKey, book.getId(), new SubscribeStateCallback());
        } else {
            updateViews();
            showContent();
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public final void showLoading() {
        innerBuyLayout.setVisibility(View.GONE);
        // Several callbacks call showLoading in a row, such as the state fetch followed by an
        // auto-purchase, so a new dialog is created only when none is showing, which keeps dialogs
        // from stacking.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
            // a request runs; only showContent, onPause or releaseResources remove it.
            progressDialog = ProgressDialog.show(this, null, "", true, false);
        }
    }

    @Override
    public final void showContent() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        innerBuyLayout.setVisibility(View.VISIBLE);
    }

    private void updateViews() {
        if (AccountPrefs.isLoggedIn()) {
            login.setVisibility(View.GONE);
            balance.setVisibility(View.VISIBLE);
            charge.setVisibility(View.VISIBLE);
            balance.setText(getString(R.string.activity_buy_balance, AccountPrefs.getGold()));
        } else {
            login.setVisibility(View.VISIBLE);
            balance.setVisibility(View.GONE);
            charge.setVisibility(View.GONE);
        }

        // Buy type 1 prices the whole volume from the paragraph and hides the auto-renew box; any
        // other type, or a null paragraph, prices the single chapter.
        if (paragraph != null && paragraph.getBuyType() == 1) {
            tvTitle.setText(R.string.activity_inner_buy_title_volume);
            tip.setText(R.string.activity_inner_buy_tip_volume);
            tip.setVisibility(View.VISIBLE);
            renewCheckbox.setVisibility(View.GONE);
            goldRadio.setText(getString(R.string.activity_buy_use_gold,
                                        paragraph.getVolumeNeedAmount(),
                                        paragraph.getVolumePoints()));
            coinRadio.setText(getString(R.string.activity_buy_use_coin,
                                        paragraph.getVolumeAmountCoin(),
                                        paragraph.getVolumeBattle()));
        } else {
            tvTitle.setText(R.string.activity_inner_buy_title);
            // INVISIBLE rather than GONE keeps the tip's space, so the chapter layout does not
            // shift.
            tip.setVisibility(View.INVISIBLE);
            goldRadio.setText(getString(R.string.activity_buy_use_gold,
                                        chapter.getAmount(),
                                        chapter.getPoints()));
            coinRadio.setText(getString(R.string.activity_buy_use_coin,
                                        chapter.getCoinAmount(),
                                        chapter.getBattle()));
        }
        // With no usable vouchers, gold is preselected; if gold was not already checked, this
        // fires BuyToggleListener and useGold becomes true, and auto-renew is turned off.
        if (chapter.getCanUseVoucherCount() == 0) {
            goldRadio.setChecked(true);
            coinRadio.setChecked(false);
            renewCheckbox.setChecked(false);
        }
        coinAmountText.setText(getString(R.string.activity_buy_user_coin, AccountPrefs.getCoin()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed when the activity leaves the foreground; onResume brings it back
        // through the next state fetch.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeWithCancel();
    }

    @OnClick(R.id.close)
    public void onCloseClick(View view) {
        closeWithCancel();
    }

    @OnClick(R.id.login)
    public void onLoginClick(View view) {
        Navigator.openActivity(this, LoginActivity.class);
    }

    @OnClick(R.id.charge)
    public void onChargeClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, BuyGoldActivity.class);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            // Any non-zero buy type takes the volume route here, while updateViews shows volume
            // pricing only for type 1.
            if (paragraph != null && paragraph.getBuyType() != 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", AccountPrefs.getToken());
                // The renew box becomes "1" or "0" and the radio choice becomes "gold" or "coin";
                // async "1" is sent with them, and the order is then checked by polling in
                // VolumeBuyCallback.
                params.put("auto_purchase", String.valueOf(renewCheckbox.isChecked() ? 1 : 0));
                params.put("currency", useGold ? "gold" : "coin");
                params.put("async", "1");
                // The URL is the volume base URL followed by the chapter's volume id and
                // "/volume_pay/".
                ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getVolumeUrl() + chapter.getVolumeId() + "/volume_pay/", params, new VolumeBuyCallback());
            } else {
                ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), renewCheckbox.isChecked(), useGold, new ChapterBuyCallback());
            }
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    private void closeWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
        // Called after finish, this replaces the exit animation with none, so the sheet disappears
        // at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Package-private so PayPollTask can stop its own polling and dismiss the dialog when an order
     * settles; also run from onDestroy so no poll outlives the activity.
     */
    final void releaseResources() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private final class BuyToggleListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other id, including -1 when the group is cleared, means coin.
            useGold = (checkedId == R.id.radio_gold);
        }
    }

    private final class SubscribeStateCallback extends AutoSubscribeListHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onLoaded(final List<AutoSubscribe> autoSubscribeBeanList) {
            Logger.warn(className, "AccountSP.getCoin():" + AccountPrefs.getCoin() +
                    " AccountSP.getGold():" + AccountPrefs.getGold() + " chapter.getAmount():"
                    + chapter.getAmount() + " chapter.getCoinAmount():" + chapter.getCoinAmount());
            // Only the first entry's flag is read, and only for a chapter with buy type 0; a null
            // or empty list always falls through to show the choices.
            if (autoSubscribeBeanList != null && autoSubscribeBeanList.size() > 0) {
                if (autoSubscribeBeanList.get(0).isAutoSubscribe() && chapter.getBuyType() == 0) {
                    // Coin is preferred: with 50 coin and a price of 30 coin it pays by coin. With
                    // 10 coin, a price of 30 coin, 100 gold and a price of 20 gold, it shows the
                    // gold tip and pays by gold.
                    if (AccountPrefs.getCoin() >= chapter.getCoinAmount()) {
                        ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), renewCheckbox.isChecked(), false, new AutoBuyCallback());
                        // Returning skips showContent, so the spinner stays up while
                        // AutoBuyCallback handles the payment.
                        return;
                    } else if (AccountPrefs.getCoin() < chapter.getCoinAmount()
                            && AccountPrefs.getGold() >= chapter.getAmount()) {
                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_buy_use_gold_tip);
                        ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), renewCheckbox.isChecked(), true, new AutoBuyCallback());
                        return;
                    } else {
                        // Neither balance covers the price, so the user is told auto-buy stopped
                        // and is shown the manual choices below.
                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_buy_auto_buy_interrupt);
                    }
                }
            }
            updateViews();
            showContent();
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(className, "load state fail code:" + code + " msg:" + msg);
            // A failed state fetch does not block buying; the form is shown as if auto-purchase
            // were off.
            updateViews();
            showContent();
        }
    }

    private final class AutoBuyCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onOperationResult(OperationResult beanOperationResult) {
            Logger.warn(className, "buy success:" + beanOperationResult);
            if (beanOperationResult == null) {
                ToastUtils.showCenteredToastResource(InnerBuyActivity.this, R.string.activity_inner_buy_fail);
                showContent();
            } else if (beanOperationResult.code == 0) {
                ApiHelper.getInstance().fetchProfile(ownerKey, new BuySuccessCallback());
            } else {
                ToastUtils.showCenteredToast(InnerBuyActivity.this, beanOperationResult.msg);
                // Unlike the manual chapter path, the views are refreshed here, because this sheet
                // has not yet been filled in since the auto-purchase started.
                updateViews();
                showContent();
            }
        }

        @Override
        public final void onFailure(int code, String msg) {
            showContent();
        }
    }

    private final class ChapterBuyCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onOperationResult(OperationResult beanOperationResult) {
            Logger.warn(className, "buy success:" + beanOperationResult);
            if (beanOperationResult == null) {
                ToastUtils.showCenteredToastResource(InnerBuyActivity.this, R.string.activity_inner_buy_fail);
                showContent();
            } else if (beanOperationResult.code == 0) {
                ApiHelper.getInstance().fetchProfile(ownerKey, new BuySuccessCallback());
            } else {
                ToastUtils.showCenteredToast(InnerBuyActivity.this, beanOperationResult.msg);
                showContent();
            }
        }

        @Override
        public final void onFailure(int code, String msg) {
            showContent();
        }
    }

    private final class VolumeBuyCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onOperationResult(OperationResult beanOperationResult) {
            Logger.warn(className, "buy success:" + beanOperationResult.toString());
            if (beanOperationResult.code == 0) {
                // poll the order state every second until it settles
                subscription = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new PayPollTask(InnerBuyActivity.this, beanOperationResult.data), 0L, 1L, TimeUnit.SECONDS);
            } else {
                ToastUtils.showCenteredToast(InnerBuyActivity.this, beanOperationResult.msg);
                // The poll has not started on this path, so this mainly dismisses the dialog
                // before the form returns.
                releaseResources();
                showContent();
            }
        }

        @Override
        public final void onFailure(int code, String msg) {
            releaseResources();
            showContent();
        }
    }

    /**
     * Package-private rather than private so PayPollTask can create it through activity.new when a
     * polled order succeeds.
     */
    final class BuySuccessCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            // The refreshed user is stored, so the next screen sees the lowered gold and coin
            // balances.
            AccountPrefs.saveUser(user);
        }

        @Override
        public final void onFailure(int code, String msg) {
        }

        @Override
        public final void onFinish() {
            ToastUtils.showCenteredToastResource(InnerBuyActivity.this, R.string.activity_inner_buy_success);
            ToastUtils.showCenteredToastResource(InnerBuyActivity.this, R.string.activity_inner_buy_auto_favorite);
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
