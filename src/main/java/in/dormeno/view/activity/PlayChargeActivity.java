/*
 * Lets the user spend either coins or gold on a play passed in through the intent. Two grids of
 * fixed amounts are set up, and selectCoin and selectGold switch the active grid through
 * selectionType, clearing the other grid's choice and covering it with its shadow view. Confirm
 * posts the active grid's selected amount to the play's tip or award URL. The matching callback
 * shows a blocking dialog, lowers the stored balance on success, sets the activity result and
 * finishes the screen. A coin success can also fetch more content and open an image screen from
 * it.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ParamBeanHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.CoinSelectionAdapter;
import in.dormeno.control.adapter.GoldSelectionAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.EventTracker;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.ActImageItem;
import in.dormeno.model.bean.AssemblyActivity;
import in.dormeno.model.bean.ChargeResult;
import in.dormeno.model.bean.IntValue;
import in.dormeno.model.bean.Play;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayChargeActivity extends BaseActivity {
    @Bind(R.id.my_coin_count)
    TextView coinCount;
    @Bind(R.id.my_gold_count)
    TextView goldCount;
    @Bind(R.id.coin_selection_recycler)
    RecyclerView coinSelectionRecycler;
    @Bind(R.id.gold_selection_recycler)
    RecyclerView goldSelectionRecycler;
    @Bind(R.id.coin_selection_shadow)
    View coinSelectionShadow;
    @Bind(R.id.gold_selection_shadow)
    View goldSelectionShadow;
    @Bind(R.id.gold_layout)
    View goldLayout;
    @Bind(R.id.coin_layout)
    View coinLayout;
    CoinSelectionAdapter coinAdapter;
    GoldSelectionAdapter goldAdapter;
    /**
     * 1 when the coin grid is active and 2 when the gold grid is; it stays 0 until setupStatusBar
     * picks one. onConfirmClick does nothing for any other value.
     */
    private int selectionType;
    /**
     * Taken from the "play" intent extra; onConfirmClick reads its tip and award URLs, so the
     * extra must be present before confirm is tapped.
     */
    private Play play;
    /**
     * Shared by both callbacks: it is set when a request starts and dismissed when it finishes.
     */
    ProgressDialog progressDialog;
    /**
     * Both callbacks are created once in setupStatusBar and reused for every request.
     */
    GoldChargeCallback goldChargeCallback;
    CoinChargeCallback coinChargeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_play);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        coinAdapter = new CoinSelectionAdapter(getApplicationContext());
        coinSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        coinSelectionRecycler.setAdapter(coinAdapter);
        coinSelectionRecycler.addItemDecoration(
                new GridSpacingItemDecoration(getResources().getInteger(R.integer.charge_selection_column),
                        getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing),
                        getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)));

        // The amounts come from code, not from the server; confirm sends whichever IntValue the
        // adapter holds as selected.
        List<IntValue> coins = new ArrayList<IntValue>();
        coins.add(new IntValue(100));
        coins.add(new IntValue(200));
        coins.add(new IntValue(300));
        coinAdapter.coins = coins;

        goldAdapter = new GoldSelectionAdapter(getApplicationContext());
        goldSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        goldSelectionRecycler.setAdapter(goldAdapter);
        goldSelectionRecycler.addItemDecoration(
                new GridSpacingItemDecoration(getResources().getInteger(R.integer.charge_selection_column),
                        getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing),
                        getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)));

        List<IntValue> options = new ArrayList<IntValue>();
        options.add(new IntValue(9));
        options.add(new IntValue(66));
        options.add(new IntValue(110));
        options.add(new IntValue(233));
        options.add(new IntValue(520));
        options.add(new IntValue(1024));
        goldAdapter.options = options;

        // Both labels show the locally stored balances, which the callbacks lower after a
        // successful charge.
        coinCount.setText(getString(R.string.activity_charge_select_my_coin, AccountPrefs.getCoin()));
        goldCount.setText(getString(R.string.activity_charge_select_my_gold, AccountPrefs.getGold()));

        // Any "type" other than 1 opens on gold, for example 2 or 0; a missing extra defaults to
        // coin.
        if (getIntent().getIntExtra("type", 1) == 1) {
            // coin
            selectCoin();
        } else {
            // gold
            selectGold();
        }
        play = (Play) getIntent().getSerializableExtra("play");
        coinChargeCallback = new CoinChargeCallback();
        goldChargeCallback = new GoldChargeCallback();
    }

    /**
     * Tapping the shadow over the inactive grid is how the user switches to it; the active grid's
     * shadow is invisible, so it takes no taps.
     */
    @OnClick(R.id.coin_selection_shadow)
    public void onCoinSelectionShadowClick(View v) {
        selectCoin();
    }

    @OnClick(R.id.gold_selection_shadow)
    public void onGoldSelectionShadowClick(View v) {
        selectGold();
    }

    /**
     * Posts the stored token and the chosen amount. For coin 200 the params are token and
     * coin="200", sent to the tip URL; gold goes under "gold" to the award URL. With no amount
     * selected it returns without a request.
     */
    @OnClick(R.id.confirm)
    public void onConfirmClick(View v) {
        if (selectionType == 1) {
            // coin
            IntValue coin = coinAdapter.selectedCoin;
            if (coin == null) {
                return;
            }
            ApiHelper apiHelper = ApiHelper.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", AccountPrefs.getToken());
            params.put("coin", String.valueOf(coin.value));
            apiHelper.requestPost(ownerKey, play.getTipUrl(), params, coinChargeCallback);
        } else if (selectionType == 2) {
            // gold
            IntValue option = goldAdapter.selectedOption;
            if (option == null) {
                return;
            }
            ApiHelper apiHelper = ApiHelper.getInstance();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", AccountPrefs.getToken());
            params.put("gold", String.valueOf(option.value));
            apiHelper.requestPost(ownerKey, play.getAwardUrl(), params, goldChargeCallback);
        }
    }

    @OnClick(R.id.buy)
    public void onBuyClick(View view) {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }

    /**
     * Makes coin the active type: its shadow hides, its first amount is preselected and its panel
     * gets the selected background. The gold grid loses its choice and is covered again. Each
     * adapter is notified after its selection changes so its grid redraws the highlight.
     */
    private void selectCoin() {
        selectionType = 1;
        coinSelectionShadow.setVisibility(View.INVISIBLE);
        coinAdapter.selectFirst();
        coinAdapter.notifyDataSetChanged();
        coinLayout.setBackgroundResource(R.drawable.image_coin_bg_selected);
        goldAdapter.selectedOption = null;
        goldAdapter.notifyDataSetChanged();
        goldSelectionShadow.setVisibility(View.VISIBLE);
        goldLayout.setBackgroundResource(R.drawable.image_charge_unselected);
    }

    /**
     * Mirror of selectCoin; clearing the coin choice keeps only one amount selected across both
     * grids.
     */
    private void selectGold() {
        selectionType = 2;
        goldSelectionShadow.setVisibility(View.INVISIBLE);
        goldAdapter.selectFirst();
        goldAdapter.notifyDataSetChanged();
        goldLayout.setBackgroundResource(R.drawable.image_gold_bg_selected);
        coinAdapter.selectedCoin = null;
        coinAdapter.notifyDataSetChanged();
        coinSelectionShadow.setVisibility(View.VISIBLE);
        coinLayout.setBackgroundResource(R.drawable.image_charge_unselected);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.cancel_charge)
    public void onCancelClick(View v) {
        // Same closing steps as onBackPressed, so cancel and back leave the screen the same way.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Handles the coin request: onRequestStart opens the dialog, onResponseBody acts on the code
     * and onFinish closes the dialog and the screen.
     */
    private final class CoinChargeCallback extends StringResponseHandler {

        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and not cancelable, so the selection cannot change while
            // the request runs; onResponseBody relies on that when it reads selectedCoin.
            progressDialog = ProgressDialog.show(PlayChargeActivity.this,
                    null, getString(R.string.activity_charge_processing), true, false);
        }

        @Override
        public final void onResponseBody(String result2) {
            ChargeResult chargeResult = JSON.parseObject(result2, ChargeResult.class);
            // Code 0 is success and codes 45 to 48 each have their own message. Any other code
            // shows the server's text from data, or a generic failure text when data is empty.
            switch (chargeResult.code) {
                case 0:
                    // The charged amount is read back from the adapter, not from the response.
                    int count = coinAdapter.selectedCoin.value;
                    // The balance is floored at zero: with 150 stored and 200 charged it becomes
                    // 0, not -50.
                    int newCoinSize = AccountPrefs.getCoin() - count;
                    if (newCoinSize < 0) {
                        newCoinSize = 0;
                    }
                    AccountPrefs.setCoin(newCoinSize);

                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_success);
                    // 统计
                    EventTracker.getInstance().trackEvent("game_reward", "coin_num", String.valueOf(count));

                    // Each returned item with id 86 triggers a GET of its contentUrl, keyed by
                    // className and handled by AssemblyLoadListener; other items are skipped.
                    for (ActImageItem imageItem : chargeResult.activityData.getData()) {
                        if (imageItem.id == 86) {
                            ApiHelper.getInstance().requestGet(className,
                                    imageItem.contentUrl, new AssemblyLoadListener());
                        }
                    }

                    // The caller receives the amount under "charge_count" and 1001 under "type".
                    // The gold callback sends 1002 instead, so the two can be told apart.
                    Intent intent = new Intent();
                    intent.putExtra("charge_count", count);
                    intent.putExtra("type", 1001);
                    setResult(Activity.RESULT_OK, intent);
                    break;
                case 45:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_45);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 46:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_46);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 47:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_47);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 48:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_48);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                default:
                    if (TextUtils.isEmpty(chargeResult.data)) {
                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
                    } else {
                        // 充值 接口提供的error 信息
                        ToastUtils.showCenteredToast(getApplicationContext(), chargeResult.data);
                    }
                    setResult(Activity.RESULT_CANCELED);
                    break;
            }
        }

        @Override
        public final void onFailure(int code, String error) {
            // Shows a toast only; no result is set here.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
        }

        @Override
        public final void onFinish() {
            // The dialog only exists once onRequestStart has run.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Finishing here hands the result set in onResponseBody to the caller and closes the
            // screen without animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Handles the follow-up GET started after a coin charge; it shows nothing while loading and
     * only logs failures.
     */
    private final class AssemblyLoadListener extends ParamBeanHandler {

        @Override
        public final void onRequestStart() {

        }

        @Override
        public final void onFailure(int errorNo, String error) {
            Logger.warn(className, "load assembly fail:" + errorNo + " " + error);
        }

        @Override
        public final void onLoaded(AssemblyActivity assemblyActivity) {
            // Opens the image screen only for a positive num, passing the activity under
            // "assembly" and 1 under "url".
            if (assemblyActivity.num > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("assembly", assemblyActivity.activity);
                bundle.putInt("url", 1);
                Navigator.openActivityWithExtras(PlayChargeActivity.this, SimpleImageActivity.class, bundle);
            }
        }
    }

    /**
     * Same flow as CoinChargeCallback but for gold, without the event tracking and the follow-up
     * requests.
     */
    private final class GoldChargeCallback extends StringResponseHandler {

        @Override
        public final void onRequestStart() {
            progressDialog = ProgressDialog.show(PlayChargeActivity.this,
                    null, getString(R.string.activity_charge_processing), true, false);
        }

        @Override
        public final void onResponseBody(String result2) {
            ChargeResult chargeResult = JSON.parseObject(result2, ChargeResult.class);
            switch (chargeResult.code) {
                case 0:
                    int count = goldAdapter.selectedOption.value;
                    // The difference is held as a float before storing. With 120 stored and 110
                    // charged it becomes 10, and with 9 stored and 66 charged it is floored to 0.
                    float newGoldSize = AccountPrefs.getGold() - count;
                    if (newGoldSize < 0) {
                        newGoldSize = 0;
                    }
                    AccountPrefs.setGold(newGoldSize);

                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_success);

                    Intent i = new Intent();
                    i.putExtra("charge_count", count);
                    i.putExtra("type", 1002);
                    setResult(Activity.RESULT_OK, i);
                    break;
                case 45:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_45);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 46:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_46);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 47:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_47);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                case 48:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_48);
                    setResult(Activity.RESULT_CANCELED);
                    break;
                default:
                    if (TextUtils.isEmpty(chargeResult.data)) {
                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
                    } else {
                        // 充值 接口提供的error 信息
                        ToastUtils.showCenteredToast(getApplicationContext(), chargeResult.data);
                    }
                    setResult(Activity.RESULT_CANCELED);
                    break;
            }
        }

        @Override
        public final void onFailure(int code, String error) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
