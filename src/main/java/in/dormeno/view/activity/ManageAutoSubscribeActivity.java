/*
 * Shows the books set to auto-purchase and lets the user switch each one on or off. setupStatusBar
 * builds the adapter, gives it SwitchChangeListener, creates the shared switchCallback and then
 * requests the list with the account token. LoadSubscribeCallback fills the adapter and moves the
 * screen from loading to content, or to empty on failure. Each toggle posts the book id and a "1"
 * or "0" flag, and switchCallback reports the outcome. The adapter and switchCallback are created
 * before the list request, because both loading and toggling use them.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.AutoSubscribeAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AutoSubscribeListHandler;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.AutoSubscribe;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class ManageAutoSubscribeActivity extends BaseActivity {

    @Bind({R.id.subscribe_list})
    ListView subscribeList;
    /**
     * Created in setupStatusBar; null before then.
     */
    AutoSubscribeAdapter adapter = null;
    /**
     * One instance handles the response of every toggle request.
     */
    SwitchCallback switchCallback = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_auto_subscribe);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.adapter = new AutoSubscribeAdapter(getApplicationContext());
        this.adapter.listener = new SwitchChangeListener();
        this.subscribeList.setAdapter(this.adapter);
        this.switchCallback = new SwitchCallback();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // The list request is sent only after the adapter is attached, so onLoaded always has an
        // adapter to fill.
        ApiHelper.getInstance().requestPost(this.ownerKey, ApiUrls.getPurchaseUrl() + "auto_purchase_list/", params, new LoadSubscribeCallback());
    }

    @OnClick({R.id.back})
    public void onBackClick(View button) {
        finish();
    }

    private final class SwitchChangeListener implements AutoSubscribeAdapter.OnSubscribeChangeListener {
        private SwitchChangeListener() {
        }

        SwitchChangeListener(byte b) {
            this();
        }

        @Override
        public final void onSubscribeChanged(int bookId, boolean open) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            params.put("book", String.valueOf(bookId));
            // Example: bookId 42 turned on sends book "42" and switch "1"; turned off, it sends
            // switch "0".
            params.put("switch", open ? "1" : "0");
            ApiHelper.getInstance().requestPost(ManageAutoSubscribeActivity.this.ownerKey, ApiUrls.getPurchaseUrl() + "book_auto_switch/", params, ManageAutoSubscribeActivity.this.switchCallback);
        }
    }

    private final class LoadSubscribeCallback extends AutoSubscribeListHandler {
        private LoadSubscribeCallback() {
        }

        LoadSubscribeCallback(byte b) {
            this();
        }

        @Override
        public void onLoaded(List<AutoSubscribe> autoSubscribeList) {
            // The loaded list replaces the adapter's items before the content view is shown.
            ManageAutoSubscribeActivity.this.adapter.setItems(autoSubscribeList);
            ManageAutoSubscribeActivity.this.showContent();
        }

        @Override
        public void onRequestStart() {
            ManageAutoSubscribeActivity.this.showLoading();
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.warn(ManageAutoSubscribeActivity.this.className, "load subscribe fail:" + code + " msg:" + message);
            // A failed load is logged and shown as the empty state; nothing retries the request.
            ManageAutoSubscribeActivity.this.showEmpty();
        }
    }

    private final class SwitchCallback extends ErrorInfoHandler {
        private SwitchCallback() {
        }

        SwitchCallback(byte b) {
            this();
        }

        @Override
        public void onOperationResult(OperationResult operationResult) {
            // A response with a nonzero code goes through onFailure, so code 5 with msg "x" shows
            // the toast "5:x"; a zero code is only logged.
            if (operationResult.code != 0) {
                onFailure(operationResult.code, operationResult.msg);
            } else {
                Logger.warn(ManageAutoSubscribeActivity.this.className, "change auto subscribe success");
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Only a toast is shown; the adapter's switch state is not changed back here.
            ToastUtils.showCenteredToast(ManageAutoSubscribeActivity.this.getApplicationContext(), errorCode + ":" + errorMsg);
        }
    }
}
