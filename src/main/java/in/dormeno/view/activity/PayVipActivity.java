/*
 * Shows the account name and VIP status from AccountPrefs, a horizontal list of VIP cards and a
 * list of privileges, each loaded by its own GET request. PayItemsCallback fills the card adapter,
 * selects the first card and drives the loading, empty and content states. PrivilegesCallback only
 * fills the privilege list and never changes those states. The adapter reports later taps through
 * onPayItemSelected, which keeps selectedItem in step. Confirming sends the card to
 * ConfirmVipPayActivity, or to login when logged out, and a RESULT_OK coming back is passed on to
 * this screen's caller.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.ListResponse;
import in.dormeno.model.bean.VipPayItem;
import in.dormeno.model.bean.VipPayResponse;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.adapter.VipPayAdapter;
import in.dormeno.view.adapter.VipPrivilegeAdapter;

/**
 * Lists the VIP cards to buy and the VIP privileges. Confirming opens ConfirmVipPayActivity with
 * the selected card; this screen closes only on a successful result.
 */
public class PayVipActivity extends BaseActivity implements VipPayAdapter.OnPayItemSelectedListener {
    /**
     * Request code for ConfirmVipPayActivity; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CONFIRM_PAY = 100;

    @Bind(R.id.account)
    TextView account;
    @Bind(R.id.vip)
    TextView vip;
    @Bind(R.id.vip_pay_list)
    RecyclerView vipPayList;
    @Bind(R.id.privilege_list)
    ListView privilegeList;

    VipPayAdapter payAdapter;
    VipPrivilegeAdapter privilegeAdapter;
    /**
     * The card shown as selected; the adapter marks the first card until another is tapped.
     */
    VipPayItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        account.setText(AccountPrefs.getUsername());
        vip.setText(AccountPrefs.isVip()
                ? getString(R.string.fragment_my_status_vip_extra, AccountPrefs.getVipDate())
                : getString(R.string.fragment_my_status_no_vip_extra));

        payAdapter = new VipPayAdapter(this);
        // Set before any card loads, so every tap on a card reaches onPayItemSelected.
        payAdapter.listener = this;
        vipPayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipPayList.setAdapter(payAdapter);
        privilegeAdapter = new VipPrivilegeAdapter(this);
        privilegeList.setAdapter(privilegeAdapter);

        // The URLs come from the ApiUrls prefs keys vip_card and vip_privilege, falling back to
        // paths under the root URL when a key is absent. Neither callback waits for the other, so
        // privileges may appear before or after the cards.
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getPrefs().getString("vip_card", ApiUrls.getRootUrl() + "/vip/card/"),
                new PayItemsCallback());
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getPrefs().getString("vip_privilege", ApiUrls.getRootUrl() + "/vip/privilege/"),
                new PrivilegesCallback());
    }

    @Override
    public void onPayItemSelected(VipPayItem item) {
        selectedItem = item;
    }

    @OnClick(R.id.confirm_pay)
    public void onConfirmPayClick(View v) {
        // With no card loaded, the click does nothing.
        if (selectedItem == null) {
            return;
        }
        // When logged out, the user goes to LoginActivity and the selection stays, so confirm can
        // be tapped again after returning.
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            // Key vipPay is the same extra key PaypalVipActivity.launch uses for a card.
            bundle.putSerializable("vipPay", selectedItem);
            Navigator.openActivityForResult(this, ConfirmVipPayActivity.class, bundle, REQUEST_CONFIRM_PAY);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment closes this screen. A cancel returns here.
        if (requestCode == REQUEST_CONFIRM_PAY && resultCode == RESULT_OK) {
            // RESULT_OK is passed on so the screen that opened this one can see that the confirm
            // screen succeeded.
            setResult(RESULT_OK);
            finish();
        }
    }

    private final class PayItemsCallback extends StringResponseHandler {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onResponseBody(String response) {
            VipPayResponse result = JSON.parseObject(response, VipPayResponse.class);
            // A null result, a missing card list or an empty card list shows the empty state and
            // leaves the earlier cards and selection untouched.
            if (result == null || result.data == null || result.data.isEmpty()) {
                showEmpty();
                return;
            }
            payAdapter.items.clear();
            payAdapter.items.addAll(result.data);
            // Position 0 and selectedItem are set together so the highlighted card and the card
            // confirm sends agree from the start. selectedItem stays null until this runs, which
            // is why confirm does nothing before the cards load.
            payAdapter.selectedPosition = 0;
            selectedItem = result.data.get(0);
            payAdapter.notifyDataSetChanged();
            showContent();
        }

        @Override
        public void onFailure(int status, String message) {
            // Any failure shows the empty state; no retry is made.
            Logger.warn(className, "load vip cards fail code:" + status + " msg:" + message);
            showEmpty();
        }
    }

    private final class PrivilegesCallback extends StringResponseHandler {
        @Override
        public void onResponseBody(String response) {
            ListResponse result = JSON.parseObject(response, ListResponse.class);
            // A null result or data list keeps whatever privileges are already shown; a failure
            // only logs.
            if (result != null && result.data != null) {
                privilegeAdapter.privileges.clear();
                privilegeAdapter.privileges.addAll(result.data);
                privilegeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int status, String message) {
            Logger.warn(className, "load vip privileges fail code:" + status + " msg:" + message);
        }
    }
}
