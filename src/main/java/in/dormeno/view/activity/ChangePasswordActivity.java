/*
 * Lets the user reset an account password with an SMS code. The user enters a mobile number, can
 * pick a country code in SelectCountryActivity, requests a code, and then submits the code with a
 * new password. onSendClick posts to the SMS endpoint, and on success SendCodeCallback starts
 * CountdownHandler, which disables the send button and counts down one second at a time.
 * onConfirmClick checks the inputs in turn and posts the reset. Its callback shows a progress
 * dialog during the request and closes the screen on success. setupStatusBar creates the callbacks
 * and the handler that the click methods use.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Country;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.mobile_edit)
    EditText mobile;
    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;

    @Bind(R.id.password_edit)
    EditText password;
    @Bind(R.id.password_confirm_edit)
    EditText confirmPassword;

    @Bind(R.id.country_code)
    TextView countryCode;

    private SendCodeCallback sendCodeCallback;
    private ResetPasswordCallback resetPasswordCallback;

    private ProgressDialog progressDialog;
    private Handler countdownHandler;

    /**
     * Set only from the country-picker result; the requests read the code from the countryCode
     * view, not from this field.
     */
    private Country selectedCountry;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        sendCodeCallback = new SendCodeCallback();
        resetPasswordCallback = new ResetPasswordCallback();
        // A Handler built with no arguments attaches to the looper of the thread calling this
        // method, and that thread runs the countdown's button updates.
        countdownHandler = new CountdownHandler();
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendClick(View view) {
        String inputMobile = mobile.getText().toString();
        String countryCode = this.countryCode.getText().toString();
        if (TextUtils.isEmpty(inputMobile)) {
            mobile.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            // numbers with country code 86 are sent without the international prefix
            String fullMobile = !"86".equals(countryCode) ? "+" + countryCode + inputMobile : inputMobile;
            HashMap<String, String> params = new HashMap<>();
            // With code 44 and input 7700 the number sent is +447700, while with code 86 it stays
            // 7700.
            params.put("mobile", fullMobile);
            params.put("type", "reset_password");
            // The countdown starts only when sendCodeCallback reports success, so after a failed
            // request the button stays enabled.
            ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getSmsUrl(), params, sendCodeCallback);
        }
    }

    @OnClick(R.id.country_code)
    public void onCountryCodeClick(View view) {
        // onActivityResult matches request code 1001 to read the chosen Country.
        Navigator.openActivityForResultAnim(this, SelectCountryActivity.class, 1001);
    }

    @Override protected void onStop() {
        super.onStop();
        // The progress dialog is dismissed when the screen stops. ResetPasswordCallback.onFinish
        // may dismiss it as well.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        String inputMobile = mobile.getText().toString();
        String inputVerify = verifyEdit.getText().toString();
        String inputPassword = password.getText().toString();
        String inputPasswordConfirm = confirmPassword.getText().toString();
        String inputCountryCode = this.countryCode.getText().toString();

        // The checks run in order and stop at the first failure, which gets an error text and
        // focus. The request is sent only when every check passes.
        if (TextUtils.isEmpty(inputMobile)) {
            mobile.setError(getString(R.string.activity_register_empty_mobile));
            mobile.requestFocus();
        } else if (!CommonUtils.isSixCharString(inputVerify)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
        } else if (!CommonUtils.isValidPassword(inputPassword)) {
            password.setError(getString(R.string.activity_register_invalid_password));
            password.requestFocus();
        } else if (!inputPasswordConfirm.equals(inputPassword)) {
            confirmPassword.setError(getString(R.string.activity_register_invalid_confirm_password));
            confirmPassword.requestFocus();
        } else {
            // This uses the same prefix rule as onSendClick, so with an unchanged country code the
            // number matches the one the code was sent to.
            String fullMobile = !"86".equals(inputCountryCode) ? "+" + inputCountryCode + inputMobile : inputMobile;
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", fullMobile);
            params.put("code", inputVerify);
            params.put("password", inputPassword);
            params.put("token", AccountPrefs.getToken());
            // The URL is read from the ApiUrls preferences under reset_password. If that key is
            // absent, it falls back to the root URL plus /reset_password/.
            ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPrefs().getString("reset_password", ApiUrls.getRootUrl() + "/reset_password/"), params, resetPasswordCallback);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // On a cancel or any other result, the shown code is left unchanged.
                if (resultCode == RESULT_OK) {
                    selectedCountry = (Country) data.getSerializableExtra("country");
                    countryCode.setText(selectedCountry.getCountryCode());
                }
                break;
        }
    }

    /**
     * Message 1 starts a 60-second countdown. Message 2 is one tick, rescheduled every 1000 ms
     * until the count reaches zero.
     */
    private final class CountdownHandler extends Handler {
        private int secondsLeft = 60;

        @Override public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The count resets on every start, so a later send counts from 60 again.
                    secondsLeft = 60;
                    sendVerifyButton.setEnabled(false);
                    sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
                    sendEmptyMessageDelayed(2, 1000);
                    break;

                case 2:
                    // Trace: the start shows 60, then the ticks show 59, 58 and so on down to 1.
                    // The 60th tick reaches 0, re-enables the button and schedules no further
                    // tick.
                    secondsLeft--;
                    if (secondsLeft == 0) {
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                    } else {
                        sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }
    }

    /**
     * 发送手机验证码的回调函数
     */
    private final class SendCodeCallback extends RequestResultCallback {

        @Override public final void onSuccess() {
            // Only a successful code request disables the send button, through countdown message
            // 1.
            countdownHandler.sendEmptyMessage(1);
            Logger.warn(className, "request verify success");
        }

        @Override public final void onFailure(int error, String msg) {
            // The parent handler runs first. Codes 9 and 19 get their own messages, and any other
            // code is shown with its server text.
            super.onFailure(error, msg);
            switch (error) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                case 19:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_19);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), error, msg);
            }
        }
    }

    private final class ResetPasswordCallback extends StringResponseHandler {

        /**
         * Any response body counts as success, and its content is not read.
         */
        @Override public final void onResponseBody(String responseBody) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_change_password_success);
            finish();
        }

        @Override public final void onRequestStart() {
            super.onRequestStart();
            // The dialog is indeterminate and cancelable, so the user can close it while the
            // request goes on.
            progressDialog = ProgressDialog.show(ChangePasswordActivity.this, null, getString(R.string.activity_change_processing), true, true);
        }

        @Override public final void onFailure(int error, String msg) {
            // Unlike SendCodeCallback, this does not call super and shows one fixed message for
            // every error code.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_change_password_fail);
        }

        @Override public final void onFinish() {
            super.onFinish();
            // The null check covers a finish without onRequestStart having set the dialog.
            if (progressDialog != null) progressDialog.dismiss();
        }
    }
}
