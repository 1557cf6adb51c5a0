/*
 * Shows the page that follows a payment for either a goods item or a VIP item, each passed as a
 * serializable intent extra. The payment channel chooses the amount text, and the item type and
 * VIP status choose the description. It then asks the server for the current profile, shows a
 * progress dialog while that runs and stores the returned user in AccountPrefs. The back view and
 * the system back key both go through exitPayPage. For a VIP purchase it posts VipPaySuccessEvent
 * before finishing.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.event.VipPaySuccessEvent;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Goods;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.VipPayItem;

public class FinishPayActivity extends BaseActivity {


  @Bind(R.id.amount) TextView amount;
  @Bind(R.id.info) TextView payInfo;
  @Bind(R.id.username) TextView account;
  @Bind(R.id.tip) TextView tip;

  Goods goods;
  VipPayItem vipPayItem;
  String channel;
  private ProgressDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_finish_pay);
    setupViews(savedInstanceState);
  }

  private void setupViews(Bundle savedInstanceState) {

    goods = (Goods) getIntent().getSerializableExtra("goods");
    vipPayItem = (VipPayItem) getIntent().getSerializableExtra("vip");
    // At least one of the two extras is required; if both are present, goods takes precedence in
    // every branch below.
    if(goods==null&&vipPayItem==null){
      throw new IllegalArgumentException("参数异常");
    }
    channel = getIntent().getStringExtra("channel");
    account.setText(getString(R.string.activity_finish_pay_username, AccountPrefs.getUsername()));

     // Calling equals on the literal keeps a missing channel extra from throwing; null or any
     // channel other than "paypal" takes the local-currency branch.
     if("paypal".equals(channel)){
       if(goods!=null){
         amount.setText(getString(R.string.activity_confirm_pay_amount_usd, goods.getPaypalCurrency()));
       }else{
         amount.setText(getString(R.string.activity_confirm_pay_amount_usd,vipPayItem.getPaypalCurrency()));
       }
    }else{
       if(goods!=null){
         amount.setText(getString(R.string.activity_finish_pay_amount,goods.getCurrency()));
       }else{
         amount.setText(getString(R.string.activity_finish_pay_amount,vipPayItem.getPurchaseamount()));
       }
     }
    if(goods!=null){
      // The VIP bonus wording is used only when the account is VIP and the goods carries a nonzero
      // VIP bonus; otherwise only the base bonus is shown.
      if(AccountPrefs.isVip()&& goods.getVipBonus()!=0){
        payInfo.setText(getString(R.string.activity_confirm_pay_isvip_info,goods.getName(),goods.getBonus(),goods.getVipBonus()));
      }else{
        payInfo.setText(getString(R.string.activity_confirm_pay_info, goods.getName(),goods.getBonus()));
      }
    }else{
      payInfo.setText(getString(R.string.activity_confirm_pay_vip_info,vipPayItem.getCardDays(),vipPayItem.getCardBonusDays()));
    }
    String tipHtml = getResources().getString(R.string.activity_finish_pay_pay_tip);
    tip.setText(Html.fromHtml(tipHtml));

    // 刷新用户信息
    ApiHelper.getInstance().fetchProfile(ownerKey, new PayCallback());
  }



  /**
   * Failures are ignored, so the page keeps the user data already stored; onFinish dismisses the
   * dialog created in onRequestStart, and the null check covers a finish with no dialog shown.
   */
  private final class PayCallback extends UserUpdateHandler {

    @Override
    public final void onRequestStart() {
      super.onRequestStart();
      progressDialog = ProgressDialog.show(FinishPayActivity.this, null, "", true, true);
    }

    @Override public final void onUser(User user) {
      AccountPrefs.saveUser(user);
    }

    @Override public final void onFailure(int status, String body) {
    }

    @Override public final void onFinish() {
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

  private void exitPayPage() {
    if (vipPayItem != null) {
      Log.e("wwwVip", "sendVipPaySuccess");

      EventBusHelper.getInstance().post(new VipPaySuccessEvent());
    }

    finish();
  }

  @OnClick(R.id.back)
  public void onBackClick(View iv) {
    exitPayPage();
  }

  @Override public void onBackPressed() {
    exitPayPage();
  }
}
