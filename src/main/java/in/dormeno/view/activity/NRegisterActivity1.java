/*
 * Registers a new account by phone number in two server steps. The user picks a country code,
 * enters a mobile number and asks for an SMS code; success starts a 60-second countdown that keeps
 * the send button disabled. Next validates the privacy checkbox, number, six-character code and
 * password, then checks the code with the server. Only a result code of 0 leads to the register
 * POST, whose returned user is saved before the screen closes. The three request callbacks share
 * one progressDialog field.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.UserRegisterCallback;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.User;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.manager.UserManager;
import in.dormeno.view.adapter.CountryCodeAdapter;

import java.util.HashMap;

public class NRegisterActivity1 extends BaseActivity {

    @Bind(R.id.country_spinner)
    Spinner spinner;
    /**
     * Set from the spinner's adapter whenever an item is selected; "86" means the number is sent
     * without a prefix.
     */
    String countryCode;

    @Bind(R.id.cb_privacy_registration)
    CheckBox cbprivacyRegistration;

    @Bind(R.id.mobile_edit)
    EditText mobileEdit;
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;
    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    @Bind(R.id.password_edit)
    EditText passwordEdit;

    /**
     * Kept as fields because RegisterSmsCallback reads them after the code check returns, to build
     * the register request.
     */
    String mobile;
    String verifyCode;
    private String password;
    private VerifyCodeCallback verifyCallback;
    /**
     * Drives the send-button countdown; created in setupStatusBar and fed by
     * VerifyCodeCallback.onSuccess.
     */
    private Handler countdownHandler;

    /**
     * Shared by all three request callbacks: each onRequestStart replaces it with a new dialog,
     * and the matching onFinish or onDestroy dismisses the current one.
     */
    private ProgressDialog progressDialog;
    private UserManager presenter = UserManager.getInstance();
    // 是否同意隐私协议
    private boolean privacyAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_register_1);
    }

    @Override
    protected final void setupStatusBar(Bundle backData) {
        super.setupStatusBar(backData);

        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this);
        spinner.setAdapter(countryCodeAdapter);
        // Selecting an item sets countryCode, which both the send-code and Next paths read.
        spinner.setOnItemSelectedListener(new CountrySelectedListener());

        countdownHandler = new CountdownHandler();
        verifyCallback = new VerifyCodeCallback();

        // Tracks the checkbox so onNextClick can refuse to continue until it is ticked.
        cbprivacyRegistration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                privacyAccepted = isChecked;
            }
        });
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
        // 不使用转场动画
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClick(View view) {
        Bundle extras = new Bundle();
        extras.putString("url", "https://www.novel.example/info/#/privacy");
        Navigator.openActivityWithExtras(this, IntentActivity.class, extras);
    }

    @OnClick(R.id.tv_registration)
    public void onRegistrationClick(View view) {
        Bundle extras = new Bundle();
        extras.putString("url", "https://www.novel.example/info/#/registration");
        Navigator.openActivityWithExtras(this, IntentActivity.class, extras);
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendVerifyClick(View view) {
        mobile = mobileEdit.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            // Any other code is prepended with a plus sign, e.g. code "44" and input "7700" become
            // "+447700"; for "86" the input is sent as typed.
            if (!"86".equals(countryCode)) {
                mobile = "+" + countryCode + mobile;
            }
            requestVerify(mobile);
        }
    }

    private void requestVerify(String mobile) {
        Logger.warn(className, "requestVerify:" + mobile);
        ApiHelper.getInstance().requestSmsCode(ownerKey, mobile, verifyCallback);
    }

    @OnClick(R.id.next)
    public void onNextClick(View view) {
        //必须先阅读隐私协议
        if (!privacyAccepted) {
            ToastUtils.showCenteredToast(this, "“请同意《隐私权政策》和《用户注册协议》");
            return;
        }

        mobile = mobileEdit.getText().toString();

        // Checks run in order and stop at the first failure, which gets an inline error; only the
        // six-character and password checks also move focus to their field.
        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError(this.getString(R.string.activity_register_empty_mobile));
            return;
        }

        // The same prefixing rule as onSendVerifyClick is applied before the number is sent.
        if (!"86".equals(countryCode)) {
            mobile = "+" + countryCode + mobile;
        }

        verifyCode = verifyEdit.getText().toString();

        if (TextUtils.isEmpty(verifyCode)) {
            verifyEdit.setError(this.getString(R.string.activity_register_invalid_verify_code));
            return;
        }
        if (!CommonUtils.isSixCharString(verifyCode)) {
            verifyEdit.setError(this.getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
            return;
        }

        password = passwordEdit.getText().toString();
        if (!CommonUtils.isValidPassword(password)) {
            passwordEdit.setError(this.getString(R.string.activity_register_invalid_password));
            passwordEdit.requestFocus();
            return;
        }
        // Only the code check is sent here; the account is created in RegisterSmsCallback once the
        // server answers with code 0.
        ApiHelper.getInstance().requestRegisterCode(ownerKey, mobile, verifyCode, new RegisterSmsCallback());
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still shown by a pending request from outliving the
        // activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public final class RegisterSmsCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            // The dialog is indeterminate and not cancelable, so it stays up until onFinish or
            // onDestroy dismisses it.
            progressDialog = ProgressDialog.show(NRegisterActivity1.this, null,
                    getString(R.string.activity_register_sending), true, false);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onOperationResult(OperationResult errorInfo) {
            // A null result is treated as a failed registration.
            if (errorInfo == null) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_register_fail);
            } else {
                int code = errorInfo.code;
                // Only code 0 proceeds; the POST carries the mobile, code and password captured in
                // onNextClick, plus quick set to "1".
                if (code == 0) {
                    String url = ApiUrls.getRegisterUrl();
                    RegisterCallback calllback = new RegisterCallback();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", mobile);
                    params.put("code", verifyCode);
                    params.put("quick", "1");
                    params.put("password", password);
                    ApiHelper.getInstance().requestPost(ownerKey, url, params, calllback);
                } else {
                    // Any other code shows the server's own message.
                    ToastUtils.showCenteredToast(getApplicationContext(), errorInfo.msg);
                }
            }
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            ToastUtils.showCenteredToast(getApplicationContext(), errorMsg);
        }
    }

    private final class VerifyCodeCallback extends RequestResultCallback {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(NRegisterActivity1.this, null,
                    getString(R.string.activity_register_sending), true, false);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onSuccess() {
            // Message 1 starts the countdown in CountdownHandler.
            countdownHandler.sendEmptyMessage(1);
            Logger.warn(className, "request verify success");
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            super.onFailure(statusCode, errorMsg);
            // Code 9 has its own string; every other status falls back to the generic error toast
            // with the code and message.
            switch (statusCode) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), statusCode, errorMsg);
                    break;
            }
        }
    }

    private final class RegisterCallback extends UserRegisterCallback {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(NRegisterActivity1.this, null,
                    getString(R.string.activity_register_registering), true, false);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            super.onFailure(statusCode, errorMsg);
            Logger.warn(className, "register fail:" + statusCode + " " + errorMsg);
            // The listed codes map to fixed strings; anything else shows the generic error toast
            // with the code and message.
            switch (statusCode) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.common_error_auth_9);
                    break;
                case 6:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.common_error_auth_6);
                    break;
                case 31:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.common_error_auth_31);
                    break;
                case 42:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.common_error_auth_42);
                    break;
                case -1:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.common_error_auth_server_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), statusCode, errorMsg);
                    break;
            }
        }

        @Override
        public final void onUser(User user) {
            Logger.warn(className, "register success");
            // Push registration happens only when the prefs report a login after saveUser has run.
            AccountPrefs.saveUser(user);
            // after registered, register Xiaomi push
            if (AccountPrefs.isLoggedIn()) {
                // Push registration uses the application context, so it is not tied to this
                // activity, which finishes right after.
                MiPushClient.registerPush(getApplicationContext(),
                        "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }

            finish();
        }
    }

    private final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            CountryCodeAdapter countryCodeAdapter = (CountryCodeAdapter) parent.getAdapter();
            // position indexes the adapter's countryCodes array, so the spinner entries and that
            // array must stay in the same order.
            countryCode = countryCodeAdapter.countryCodes[position];
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Counts down on the thread that created it: message 1 resets the count and disables the
     * button, and each message 2, queued one second after the previous step, lowers the count.
     */
    private final class CountdownHandler extends Handler {
        /**
         * Kept across messages and reset to 60 by each message 1.
         */
        private int countdown = 60;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdown = 60;
                    sendVerifyButton.setEnabled(false);
                    sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(countdown)));
                    sendEmptyMessageDelayed(2, 1000L);
                    break;
                case 2:
                    --countdown;
                    // From 60 the label shows 59 down to 1 in one-second steps; on reaching 0 the
                    // button is re-enabled with its normal text and no further message is queued,
                    // so the wait lasts about 60 seconds.
                    if (countdown == 0) {
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                    } else {
                        sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(countdown)));
                        sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
