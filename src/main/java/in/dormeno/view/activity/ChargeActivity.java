/*
 * Lets the user spend coins or gold on a book through two grids of preset amounts. Only one grid
 * is active at a time, and a tip line shows what the selected amount converts to. setupStatusBar
 * uses the bound views, so it must run only after setContentView and binding; it fills both
 * adapters, shows the balances from AccountPrefs, picks the starting section from the "type" extra
 * and reads the "book" extra. selectionMode decides which request onConfirmClick posts. The
 * matching callback shows a progress dialog, updates the stored balance and sets a result on
 * success, and closes the activity in onFinish.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.ProgressDialog;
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
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.CoinSelectionAdapter;
import in.dormeno.control.adapter.GoldSelectionAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.IntValue;
import in.dormeno.model.bean.RequestStatus;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargeActivity extends BaseActivity {

	/**
	 * 1 while the coin section is active and 2 while the gold section is. Only selectCoin and
	 * selectGold set it, and onConfirmClick reads it; with any other value, confirm does nothing.
	 */
	private int selectionMode;

	/**
	 * Created in a charge callback's onRequestStart and dismissed in its onFinish. It stays null until
	 * the first request starts, hence the null check there.
	 */
	ProgressDialog progressDialog;

	@Bind(R.id.my_coin_count) TextView coinCount;
	@Bind(R.id.my_gold_count) TextView goldCount;

	@Bind(R.id.coin_selection_recycler) RecyclerView coinSelectionRecycler;
	@Bind(R.id.gold_selection_recycler) RecyclerView goldSelectionRecycler;

	@Bind(R.id.coin_selection_shadow) View coinSelectionShadow;
	@Bind(R.id.gold_selection_shadow) View goldSelectionShadow;

	@Bind(R.id.gold_layout) View goldLayout;
	@Bind(R.id.coin_layout) View coinLayout;

	@Bind(R.id.tip_text) TextView tipText;

	private Book book;

	CoinSelectionAdapter coinSelectionAdapter;
	GoldSelectionAdapter goldSelectionAdapter;

	/**
	 * One callback per currency, created once in setupStatusBar and reused for every request of
	 * that kind.
	 */
	CoinChargeCallback coinChargeCallback;
	GoldChargeCallback goldChargeCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);

		// 设置样式: 电子币选择.
		coinSelectionAdapter = new CoinSelectionAdapter(getApplicationContext());
		// This listener refreshes the tip text whenever the user picks a coin option in the grid.
		coinSelectionAdapter.listener = new CoinTipListener();
		// The grid's span of 3 is fixed here, while the spacing decoration reads its column count
		// from a resource. The two must agree for the spacing to line up.
		coinSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		coinSelectionRecycler.setAdapter(coinSelectionAdapter);
		coinSelectionRecycler.addItemDecoration(new GridSpacingItemDecoration(
				getResources().getInteger(R.integer.charge_selection_column),
				getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing),
				getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)
		));
		// 预设电子币选项.
		List<IntValue> coins = new ArrayList<>();
		coins.add(new IntValue(100));
		coins.add(new IntValue(200));
		coins.add(new IntValue(300));
		// The list is only assigned here; the selectCoin or selectGold call below is what notifies
		// the adapter.
		coinSelectionAdapter.coins = coins;

		// 设置样式: 金币选择.
		goldSelectionAdapter = new GoldSelectionAdapter(getApplicationContext());
		goldSelectionAdapter.listener = new GoldSelectionListener();
		goldSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
		goldSelectionRecycler.setAdapter(goldSelectionAdapter);
		goldSelectionRecycler.addItemDecoration(new GridSpacingItemDecoration(
				getResources().getInteger(R.integer.charge_selection_column),
				getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing),
				getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)
		));
		// 预设金币选项.
		List<IntValue> options = new ArrayList<>();
		options.add(new IntValue(9));
		options.add(new IntValue(66));
		options.add(new IntValue(110));
		options.add(new IntValue(233));
		options.add(new IntValue(520));
		options.add(new IntValue(1024));
		goldSelectionAdapter.options = options;

		// 显示余额.
		coinCount.setText(getString(R.string.activity_charge_select_my_coin, AccountPrefs.getCoin()));
		goldCount.setText(getString(R.string.activity_charge_select_my_gold, AccountPrefs.getGold()));

		// 切换模式.
		Intent intent = getIntent();
		// A missing "type" extra defaults to 1, which opens the coin section; any other value
		// opens gold.
		int modeParam = intent.getIntExtra("type", 1);
		// The tip shown must match the mode picked here. selectGold nulls the coin adapter's
		// selection and selectCoin nulls the gold one, so the other tip would read a null
		// selection.
		if (modeParam == 1) selectCoin();
		else selectGold();

		// 显示提示.
		if (modeParam == 1) showCoinTip();
		else showGoldTip();

		// 读取书籍.
		book = (Book) intent.getSerializableExtra("book");

		// 初始化回调.
		coinChargeCallback = new CoinChargeCallback();
		goldChargeCallback = new GoldChargeCallback();
	}

	/**
	 * Coin tip: the amount, and that amount divided by 100 as gold, truncated by integer division.
	 * For example, 300 coins shows 3 gold.
	 */
	private void showCoinTip() {
		// 显示提示.
		IntValue selectedCoin = coinSelectionAdapter.selectedCoin;
		int coinCount = selectedCoin.value;
		int goldCount = coinCount / 100;
		tipText.setText(getString(R.string.activity_charge_coin_tip, coinCount, goldCount));
	}

	/**
	 * Gold tip: the amount, and that amount times 10 as coins. For example, 66 gold shows 660
	 * coins.
	 */
	private void showGoldTip() {
		// 显示提示.
		IntValue selected = goldSelectionAdapter.selectedOption;
		int goldCount = selected.value;
		int coinCount = goldCount * 10;
		tipText.setText(getString(R.string.activity_charge_gold_tip, goldCount, coinCount));
	}

	/**
	 * The coin shadow is INVISIBLE while coin is active, so it only gets taps while gold is
	 * active.
	 */
	@OnClick (R.id.coin_selection_shadow)
	public void onCoinSelectionShadowClick(View view) {
		selectCoin();
		showCoinTip();
	}

	@OnClick (R.id.gold_selection_shadow)
	public void onGoldSelectionShadowClick(View view) {
		selectGold();
		showGoldTip();
	}

	@OnClick (R.id.confirm)
	public void onConfirmClick(View view) {
		// 充值.
		if (selectionMode == 1) {
			IntValue selectedCoin = coinSelectionAdapter.selectedCoin;
			if (selectedCoin == null) return;

			// 调用 API.
			ApiHelper apiClient = ApiHelper.getInstance();
			Object owner = ownerKey;
			int bookId = book.getId();
			int amount = selectedCoin.value;
			CoinChargeCallback callback = coinChargeCallback;
			HashMap<String, String> extra = new HashMap<>();
			extra.put("token", AccountPrefs.getToken());
			extra.put("coin", String.valueOf(amount));
			// Posts token and amount to the book URL plus "/<id>/tip/". For example, book 42 with
			// 200 selected posts coin=200 to .../42/tip/.
			apiClient.requestPost(owner, ApiUrls.getBookUrl() + "/" + bookId + "/tip/", extra, callback);

		} else if (selectionMode == 2) {
			IntValue selectedOption = goldSelectionAdapter.selectedOption;
			if (selectedOption == null) return;

			// 调用 API.
			ApiHelper apiClient = ApiHelper.getInstance();
			Object owner = ownerKey;
			int bookId = book.getId();
			int amount = selectedOption.value;
			GoldChargeCallback callback = goldChargeCallback;
			HashMap<String, String> extra = new HashMap<>();
			extra.put("token", AccountPrefs.getToken());
			extra.put("gold", String.valueOf(amount));
			// Same request shape as the coin branch, but sends a "gold" field to the "/award/"
			// path.
			apiClient.requestPost(owner, ApiUrls.getBookUrl() + "/" + bookId + "/award/", extra, callback);

		}
	}

	@OnClick (R.id.buy)
	public void onBuyClick(View view) {
		// 跳转购买金币.
		Navigator.openActivity(this, BuyGoldActivity.class);
	}

	/**
	 * Makes coin the active section: hides its shadow, selects its first option and highlights its
	 * layout. It also nulls the gold selection and shows the gold shadow. Both adapters are
	 * notified so their highlighted items redraw.
	 */
	private void selectCoin() {
		selectionMode = 1;
		coinSelectionShadow.setVisibility(View.INVISIBLE);
		coinSelectionAdapter.selectFirst();
		coinSelectionAdapter.notifyDataSetChanged();
		coinLayout.setBackgroundResource(R.drawable.image_coin_bg_selected);
		goldSelectionAdapter.selectedOption = null;
		goldSelectionAdapter.notifyDataSetChanged();
		goldSelectionShadow.setVisibility(View.VISIBLE);
		goldLayout.setBackgroundResource(R.drawable.image_charge_unselected);
	}

	/**
	 * Mirror of selectCoin with the two sections swapped, so exactly one adapter holds a selection
	 * afterwards.
	 */
	private void selectGold() {
		selectionMode = 2;
		goldSelectionShadow.setVisibility(View.INVISIBLE);
		goldSelectionAdapter.selectFirst();
		goldSelectionAdapter.notifyDataSetChanged();
		goldLayout.setBackgroundResource(R.drawable.image_gold_bg_selected);
		coinSelectionAdapter.selectedCoin = null;
		coinSelectionAdapter.notifyDataSetChanged();
		coinSelectionShadow.setVisibility(View.VISIBLE);
		coinLayout.setBackgroundResource(R.drawable.image_charge_unselected);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * A tap on the background behaves like back and closes the screen with no transition animation
	 * (0, 0).
	 */
	@OnClick (R.id.background)
	public void onCancelClick(View view) {
		super.onBackPressed();
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Handles the gold "/award/" request. The result intent is set in onResponseBody, and onFinish
	 * closes the activity whatever the outcome.
	 */
	private final class GoldChargeCallback extends StringResponseHandler {

		@Override
		public void onRequestStart() {
			// The dialog is indeterminate and not cancelable, so the user cannot dismiss it while
			// the request runs. It is kept in the outer field so that onFinish can dismiss it.
			progressDialog = ProgressDialog.show(ChargeActivity.this, null,
					getString(R.string.activity_charge_processing), true, false);
		}

		@Override
		public void onResponseBody(String response) {
			// 解析结果.
			RequestStatus requestStatus = JSON.parseObject(response, RequestStatus.class);

			// Code 0 means success. Codes 45 to 48 each show their own message. Any other code
			// shows the server's data text, or the generic failure message when that text is
			// empty.
			switch (requestStatus.code) {
				case 0:
					// The amount is read from the current selection when the response arrives. The
					// new balance is clamped at 0, so spending 66 from a stored 50 leaves 0; gold
					// is handled as a float here.
					int goldCount = goldSelectionAdapter.selectedOption.value;
					float current = AccountPrefs.getGold();
					float result = current - goldCount;
					if (result < 0) result = 0;
					AccountPrefs.setGold(result); // 更新余额.

					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_success);

					// 支付成功, 回传数量与类型.
					Intent i = new Intent();
					i.putExtra("charge_count", goldCount);
					i.putExtra("type", 1002);
					setResult(RESULT_OK, i);
					// Returning here skips the RESULT_CANCELED below, which every non-zero code
					// reaches.
					return; // 成功, 正常返回.

				case 45:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_45);
					break;
				case 46:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_46);
					break;
				case 47:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_47);
					break;
				case 48:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_48);
					break;
				default:
					if (TextUtils.isEmpty(requestStatus.data))
						ToastUtils.showCenteredToastResource(getApplicationContext(),
								R.string.activity_charge_fail);
					else
						ToastUtils.showCenteredToast(getApplicationContext(), requestStatus.data);
					break;
			}
			setResult(RESULT_CANCELED);
		}

		@Override
		public void onFailure(int promptId, String response) {
			// A request failure only shows a toast and sets no result.
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
		}

		@Override
		public void onFinish() {
			if (progressDialog != null) progressDialog.dismiss();
			// The activity closes after any outcome, so a failed charge cannot be retried without
			// reopening this screen.
			finish();
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Same flow as GoldChargeCallback, but for the coin "/tip/" request, with an int coin balance
	 * and type 1001.
	 */
	private final class CoinChargeCallback extends StringResponseHandler {

		@Override
		public void onRequestStart() {
			progressDialog = ProgressDialog.show(ChargeActivity.this, null,
					getString(R.string.activity_charge_processing), true, false);
		}

		@Override
		public void onResponseBody(String response) {
			// 解析结果.
			RequestStatus requestStatus = JSON.parseObject(response, RequestStatus.class);

			switch (requestStatus.code) {
				case 0:
					// For example, spending 200 from a stored 500 leaves 300; a shortfall is
					// clamped to 0.
					int result = coinSelectionAdapter.selectedCoin.value;
					int current = AccountPrefs.getCoin();
					current -= result;
					if (current < 0) current = 0;
					AccountPrefs.setCoin(current); // 更新余额.

					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_success);

					// 支付成功, 回传数量与类型.
					Intent i = new Intent();
					i.putExtra("charge_count", result);
					i.putExtra("type", 1001);
					setResult(RESULT_OK, i);
					return; // 成功, 正常返回.

				case 45:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_45);
					break;
				case 46:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_46);
					break;
				case 47:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_47);
					break;
				case 48:
					ToastUtils.showCenteredToastResource(getApplicationContext(),
							R.string.activity_charge_fail_48);
					break;
				default:
					if (TextUtils.isEmpty(requestStatus.data))
						ToastUtils.showCenteredToastResource(getApplicationContext(),
								R.string.activity_charge_fail);
					else
						ToastUtils.showCenteredToast(getApplicationContext(), requestStatus.data);
					break;
			}
			setResult(RESULT_CANCELED);
		}

		@Override
		public void onFailure(int promptId, String response) {
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
		}

		@Override
		public void onFinish() {
			if (progressDialog != null) progressDialog.dismiss();
			finish();
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * Uses the same conversion as showCoinTip, run when the user picks a coin option in the grid.
	 */
	private final class CoinTipListener implements CoinSelectionAdapter.CoinSelectionListener {

		@Override
		public void onCoinSelected(IntValue selectedCoin) {
			int coinCount = selectedCoin.value;
			int goldCount = coinCount / 100;
			tipText.setText(getString(R.string.activity_charge_coin_tip, coinCount, goldCount));
		}
	}

	/**
	 * Uses the same conversion as showGoldTip, run when the user picks a gold option in the grid.
	 */
	private final class GoldSelectionListener implements GoldSelectionAdapter.OptionSelectListener {

		@Override
		public void onOptionSelected(IntValue selectedOption) {
			int goldCount = selectedOption.value;
			int coinCount = goldCount * 10;
			tipText.setText(getString(R.string.activity_charge_gold_tip, goldCount, coinCount));
		}
	}
}
