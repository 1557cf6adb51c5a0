/*
 * Shows the wallet summary. setupStatusBar posts the user token to the wallet endpoint.
 * WalletBalanceCallback moves the screen from loading to either empty or content, filling three
 * money amounts from the response and the coin and gold counts from AccountPrefs. The clickable
 * rows route to the balance screen or to PossessionActivity at a chosen index.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.DataWrapperCallback;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.WithdrawBalance;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;

public class WalletActivity extends BaseActivity {

    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.history_balance)
    TextView historyBalance;
    @Bind(R.id.coin_count)
    TextView coinCount;
    @Bind(R.id.gold_count)
    TextView goldCount;
    @Bind(R.id.withdraw)
    TextView tvWithdraw;

    DataWrapperCallback walletCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        walletCallback = new WalletBalanceCallback();

        HashMap map = new HashMap<>();
        map.put("token", AccountPrefs.getToken());
        // The wallet URL comes from ApiUrls prefs under "wallet", defaulting to the root URL plus
        // /user/wallet/.
        ApiHelper.getInstance().requestPost(ownerKey,
                ApiUrls.getPrefs().getString("wallet", ApiUrls.getRootUrl() + "/user/wallet/"),
                map,
                walletCallback);
    }

    @OnClick(R.id.wallet_layout)
    public void onWalletLayoutClick(View view) {
        Navigator.openActivity(this, NewUserBalanceActivity.class);
    }

    /**
     * The bill link and the wallet row lead to the same screen.
     */
    @OnClick(R.id.bill)
    public void onBillClick(View view) {
        Navigator.openActivity(this, NewUserBalanceActivity.class);
    }

    @OnClick(R.id.gold_layout)
    public void onGoldLayoutClick(View view) {
        Bundle bundle = new Bundle();
        // The gold row passes index 1 and the coin row index 0, so both open PossessionActivity at
        // different positions.
        bundle.putInt("index", 1);
        Navigator.openActivityWithExtras(this, PossessionActivity.class, bundle);
    }

    @OnClick(R.id.coin_layout)
    public void onCoinLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        Navigator.openActivityWithExtras(this, PossessionActivity.class, bundle);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    private final class WalletBalanceCallback extends DataWrapperCallback {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onFailure(int code, String message) {
            showEmpty();
        }

        @Override
        public final void onDataWrapper(WithdrawBalance withdrawBalance) {
            // A successful call with no body is shown as empty, the same as a failure.
            if (withdrawBalance == null) {
                showEmpty();
            } else {
                // All three amounts use one format string: current, total and withdrawable
                // balances.
                balance.setText(getString(R.string.activity_wallet_balance, withdrawBalance.current));
                historyBalance.setText(getString(R.string.activity_wallet_balance, withdrawBalance.total));
                tvWithdraw.setText(getString(R.string.activity_wallet_balance, withdrawBalance.withdrawBalance));

                // Coin and gold counts are taken from stored account prefs, not from this
                // response, so they show whatever was last saved.
                coinCount.setText(String.valueOf(AccountPrefs.getCoin()));
                goldCount.setText(String.valueOf(AccountPrefs.getGold()));
                showContent();
            }
        }
    }
}
