/*
 * Lists gold packages for purchase, lets the user pick one and hands it to ConfirmPayActivity.
 * Setup fills the account, balance and VIP state from AccountPrefs and starts a GET for the goods
 * list. GoodsCallback stores that list on the activity and in the adapter. A grid tap makes one
 * entry the adapter's selection and shows its price as the total. Confirming launches the payment
 * screen for a result, and a RESULT_OK answer finishes this screen as well.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.GoodsListListener;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.adapter.GoodsAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Goods;
import in.dormeno.view.widget.NoScrollGridView;

import java.util.List;

public class BuyGoldActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the ConfirmPayActivity answer.
     */
    private static final int REQUEST_CONFIRM_PAY = 100;

    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.goods_gird)
    NoScrollGridView goodsGrid;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.pay_vip)
    TextView payVip;
    @Bind(R.id.vip)
    TextView vip;
    /**
     * Set only by a non-empty list load; onGoodsClick indexes it by grid position, because the
     * same list is handed to the adapter.
     */
    List<Goods> goodsList;
    GoodsAdapter goodsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gold);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        goodsAdapter = new GoodsAdapter(getApplicationContext());
        goodsGrid.setAdapter(goodsAdapter);
        account.setText(AccountPrefs.getUsername());
        balance.setText(String.valueOf(AccountPrefs.getGold()));
        // VIP users see the badge; other users see the underlined link to PayVipActivity instead.
        if (AccountPrefs.isVip()) {
            vip.setVisibility(View.VISIBLE);
            payVip.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.GONE);
            payVip.setVisibility(View.VISIBLE);
            payVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        }

        // a stored "gold" URL takes precedence over the default one
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getPrefs().getString("gold", ApiUrls.getRootUrl() + "/gold/"),
                (StringResponseListener) new GoodsCallback());
    }

    @OnItemClick(R.id.goods_gird)
    public void onGoodsClick(AdapterView<?> parent, View v, int position,
                             long id) {
        // The adapter's selectedGoods is the only selection state; notifying the adapter lets the
        // grid cells redraw for the new selection.
        goodsAdapter.selectedGoods = goodsList.get(position);
        goodsAdapter.notifyDataSetChanged();
        updateTotal();
    }

    @OnClick(R.id.confirm_pay)
    public void onConfirmPayClick(View v) {
        Goods selectedGoods = goodsAdapter.selectedGoods;
        // With nothing selected, the tap does nothing.
        if (selectedGoods != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("goods", selectedGoods);
            Navigator.openActivityForResult(this, ConfirmPayActivity.class,
                    bundle, REQUEST_CONFIRM_PAY);
        }
    }

    @OnClick(R.id.pay_vip)
    public void onPayVipClick(View v) {
        Navigator.openActivity(this, PayVipActivity.class);
    }


    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONFIRM_PAY: {
                // Any other result, such as a payment the user backed out of, keeps this screen
                // open.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void updateTotal() {
        // Without a selection, the total keeps its previous text.
        if (goodsAdapter.selectedGoods != null) {
            int summary = 0;
            try {
                // The currency string is parsed as a float and truncated, so "12.99" gives 12; an
                // unparsable or null value is caught and gives 0.
                summary = (int) Float.parseFloat(goodsAdapter.selectedGoods
                        .getCurrency());
            } catch (Exception e) {
                summary = 0;
            }
            total.setText(String.valueOf(summary));
        }

    }

    private final class GoodsCallback extends GoodsListListener {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onSuccess(List<Goods> goodsList) {
            // A null or empty list shows the empty state and leaves goodsList and the adapter
            // unchanged.
            if (goodsList == null || goodsList.size() == 0) {
                showEmpty();
            } else {
                BuyGoldActivity.this.goodsList = goodsList;
                goodsAdapter.setItems(goodsList);
                goodsAdapter.notifyDataSetChanged();
                showContent();
                // Recomputes the total in case a selection already exists from an earlier load.
                updateTotal();
            }
        }

        @Override
        public final void onFailure(int status, String message) {
            Logger.warn(className, "load goods list fail code:" + status
                    + " msg:" + message);
            // A failed load also ends in the empty state, after the status is logged.
            showEmpty();
        }
    }
}
