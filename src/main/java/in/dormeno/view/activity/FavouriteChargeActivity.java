/*
 * Lets the user send a reward of coins or gold to a favourite passed in the launching intent.
 * Setup fills two grid pickers with fixed amounts, shows the balances from AccountPrefs and makes
 * one half active; the shadow views switch halves, and selectedType records which half is active.
 * Confirm reads the active adapter's selection and calls sendReward with the matching callback. On
 * success that callback lowers the local balance and sets the activity result, and its onFinish
 * closes the screen whatever the outcome.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.adapter.CoinSelectionAdapter;
import in.dormeno.control.adapter.GoldSelectionAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.IntValue;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FavouriteChargeActivity extends BaseActivity {

  @Bind(R.id.my_coin_count) TextView coinCount;
  @Bind(R.id.my_gold_count) TextView goldCount;
  @Bind(R.id.coin_selection_shadow) View coinSelectionShadow;
  @Bind(R.id.gold_selection_shadow) View goldSelectionShadow;
  @Bind(R.id.coin_selection_recycler) RecyclerView coinSelectionRecycler;
  @Bind(R.id.gold_selection_recycler) RecyclerView goldSelectionRecycler;
  @Bind(R.id.coin_layout) View coinLayout;
  @Bind(R.id.gold_layout) View goldLayout;

  /**
   * The adapters hold both the amount lists and the current selection, which confirm and the
   * success branches read back.
   */
  GoldSelectionAdapter goldAdapter;
  CoinSelectionAdapter coinAdapter;

  GoldChargeCallback goldCallback;
  CoinChargeCallback coinCallback;

  /**
   * Shared by both callbacks: it is set in onEmpty and dismissed in onFinish only if it was set.
   */
  ProgressDialog progressDialog;

  /**
   * 1 means the coin half and 2 the gold half; onConfirmClick sends nothing for any other value.
   */
  private int selectedType;
  private Favourite favourite;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_favourite);
  }

  @Override
  protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);

    coinAdapter = new CoinSelectionAdapter(getApplicationContext());
    coinSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    coinSelectionRecycler.setAdapter(coinAdapter);
    coinSelectionRecycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.charge_selection_column), getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)));

    // Fixed coin amounts. The adapter's selection points at one of these IntValue objects, whose
    // value is later sent and subtracted.
    List<IntValue> coins = new ArrayList<>();
    coins.add(new IntValue(100));
    coins.add(new IntValue(200));
    coins.add(new IntValue(300));
    coinAdapter.coins = coins;

    goldAdapter = new GoldSelectionAdapter(getApplicationContext());
    goldSelectionRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
    goldSelectionRecycler.setAdapter(goldAdapter);
    goldSelectionRecycler.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.charge_selection_column), getResources().getDimensionPixelSize(R.dimen.charge_selection_horizontal_spacing), getResources().getDimensionPixelSize(R.dimen.charge_selection_vertical_spacing)));

    List<IntValue> options = new ArrayList<>();
    options.add(new IntValue(9));
    options.add(new IntValue(66));
    options.add(new IntValue(110));
    options.add(new IntValue(233));
    options.add(new IntValue(520));
    options.add(new IntValue(1024));
    goldAdapter.options = options;

    // Balances are shown as they stood when the screen opened. The success branches update
    // AccountPrefs but not these labels, and the screen then closes.
    coinCount.setText(getString(R.string.activity_charge_select_my_coin, AccountPrefs.getCoin()));
    goldCount.setText(getString(R.string.activity_charge_select_my_gold, AccountPrefs.getGold()));


    // A missing extra defaults to 1, the coin half; any other value, such as 2 or 0, opens the
    // gold half.
    int type = getIntent().getIntExtra("type", 1);

    if (type == 1) {
      showCoinSelection();
    } else {
      showGoldSelection();
    }

    // Must be present before confirm, since onConfirmClick reads its id.
    favourite = (Favourite) getIntent().getSerializableExtra("favourite");

    coinCallback = new CoinChargeCallback();
    goldCallback = new GoldChargeCallback();
  }

  @OnClick(R.id.coin_selection_shadow)
  public void onCoinSelectionShadowClick(View view) {
    showCoinSelection();
  }

  @OnClick(R.id.gold_selection_shadow)
  public void onGoldSelectionShadowClick(View view) {
    showGoldSelection();
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick(View view) {
    // Only the active half is sent, because switching halves clears the other adapter's selection.
    // A null selection means no request is made.
    if (selectedType == 1) {
      IntValue coin = coinAdapter.selectedCoin;
      if (coin != null) {
        // The amount sent is the selected value, e.g. 200 for the second coin option, tagged
        // "coin"; the gold branch sends "gold".
        ApiV4Helper.getInstance().sendReward(ownerKey, favourite.getId(), coin.value, "coin", coinCallback);
      }
    } else if (selectedType == 2) {
      IntValue gold = goldAdapter.selectedOption;
      if (gold != null) {
        ApiV4Helper.getInstance().sendReward(ownerKey, favourite.getId(), gold.value, "gold", goldCallback);
      }
    }
  }

  @OnClick(R.id.buy)
  public void onBuyClick(View view) {
    Navigator.openActivity(this, BuyGoldActivity.class);
  }

  /**
   * Makes coin the active half: hides its shadow, calls selectFirst and highlights its background,
   * then clears the gold selection and covers that half. Both adapters are notified so each grid
   * redraws the change.
   */
  private void showCoinSelection() {
    // select coin
    selectedType = 1;
    coinSelectionShadow.setVisibility(View.INVISIBLE);
    coinAdapter.selectFirst();
    coinAdapter.notifyDataSetChanged();
    coinLayout.setBackgroundResource(R.drawable.image_coin_bg_selected);

    // deselect gold
    goldAdapter.selectedOption = null;
    goldAdapter.notifyDataSetChanged();
    goldSelectionShadow.setVisibility(View.VISIBLE);
    goldLayout.setBackgroundResource(R.drawable.image_charge_unselected);
  }

  /**
   * Mirrors showCoinSelection with the halves swapped. Each of the two clears the other adapter's
   * selection as well as switching selectedType.
   */
  private void showGoldSelection() {
    selectedType = 2;
    goldSelectionShadow.setVisibility(View.INVISIBLE);
    goldAdapter.selectFirst();
    goldAdapter.notifyDataSetChanged();
    goldLayout.setBackgroundResource(R.drawable.image_gold_bg_selected);

    // deselect coin
    coinAdapter.selectedCoin = null;
    coinAdapter.notifyDataSetChanged();
    coinSelectionShadow.setVisibility(View.VISIBLE);
    coinLayout.setBackgroundResource(R.drawable.image_charge_unselected);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    // Passing zero animations closes the screen without a transition, matching the cancel button
    // and the callbacks.
    overridePendingTransition(0, 0);
  }

  @OnClick(R.id.cancel_charge)
  public void onCancelClick(View view) {
    super.onBackPressed();
    finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Handles the coin reward request. It reads coinAdapter.selectedCoin again on success, so that
   * selection has to stay put while the request runs.
   */
  private final class CoinChargeCallback extends ErrorInfoJsonHandler {

    @Override
    public final void onEmpty() {
      // The dialog is indeterminate and not cancelable, which blocks the pickers, and so the
      // selection, while the request runs.
      progressDialog = ProgressDialog.show(FavouriteChargeActivity.this, null, getString(R.string.activity_charge_processing), true, false);
    }

    @Override
    public final void onOperationResult(OperationResult result) {
      // Only code 0 counts as success. Codes 45 to 48 each have their own message; any other code
      // shows the result's data text, or a generic failure when that text is empty.
      switch (result.code) {
        case 0:
          int coinCount = coinAdapter.selectedCoin.value;
          // Subtracts locally and floors at zero, e.g. a balance of 200 minus 300 gives -100,
          // which is stored as 0.
          int afterCharge = AccountPrefs.getCoin() - coinCount;
          AccountPrefs.setCoin(afterCharge >= 0 ? afterCharge : 0);

          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_success);

          Intent intent = new Intent();
          // The caller gets the amount under charge_count and 1001 under type, telling a coin
          // result from a gold one, which uses 1002.
          intent.putExtra("charge_count", coinCount);
          intent.putExtra("type", 1001);
          setResult(RESULT_OK, intent);
          // return rather than break, so the RESULT_CANCELED below does not overwrite the success
          // result.
          return;

        case 45:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_45);
          break;
        case 46:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_46);
          break;
        case 47:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_47);
          break;
        case 48:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_48);
          break;

        default:
          if (TextUtils.isEmpty(result.data)) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
          } else {
            ToastUtils.showCenteredToast(getApplicationContext(), result.data);
          }
          break;
      }
      setResult(RESULT_CANCELED);
    }

    @Override
    public final void onFailure(int statusCode, String reason) {
      // Transport failures only get the generic message and leave the result unset.
      ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
    }

    @Override
    public final void onFinish() {
      // Finishes the screen whatever the outcome, so a failed reward also returns to the caller.
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
      finish();
      overridePendingTransition(0, 0);
    }
  }

  /**
   * Same flow as CoinChargeCallback, using the gold picker and balance.
   */
  private final class GoldChargeCallback extends ErrorInfoJsonHandler {

    @Override
    public final void onEmpty() {
      progressDialog = ProgressDialog.show(FavouriteChargeActivity.this, null, getString(R.string.activity_charge_processing), true, false);
    }

    @Override
    public final void onOperationResult(OperationResult result) {
      switch (result.code) {
        case 0:
          int coinCount = goldAdapter.selectedOption.value;
          // The gold balance is a float: e.g. 100 minus the 110 option gives -10, stored as 0f,
          // while 1024 minus 520 stores 504.
          float afterCharge = AccountPrefs.getGold() - coinCount;
          AccountPrefs.setGold(!(afterCharge < 0) ? afterCharge : 0f);

          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_success);

          Intent intent = new Intent();
          intent.putExtra("charge_count", coinCount);
          intent.putExtra("type", 1002);
          setResult(RESULT_OK, intent);
          return;

        case 45:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_45);
          break;
        case 46:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_46);
          break;
        case 47:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_47);
          break;
        case 48:
          ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail_48);
          break;

        default:
          if (TextUtils.isEmpty(result.data)) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_charge_fail);
          } else {
            ToastUtils.showCenteredToast(getApplicationContext(), result.data);
          }
          break;
      }
      setResult(RESULT_CANCELED);
    }

    @Override
    public final void onFailure(int statusCode, String reason) {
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
