/*
 * Runs account registration by phone. The user enters a number, requests an SMS code and fills in
 * a username, password, confirmation and an optional inviter. Inputs are checked locally in a
 * fixed order before ApiHelper sends the request. A successful code request starts a 60 second
 * countdown on the send button. A successful registration saves the user, may register for push,
 * then opens PersonalProfileActivity with request 1000. When that screen returns, this activity
 * finishes with RESULT_OK. Country selection goes through SelectCountryActivity with request 1001
 * and rewrites the country code text used for every number sent.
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

import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.api.callback.UserRegisterCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Country;
import in.dormeno.model.bean.User;

public class RegisterActivity extends BaseActivity {

    /**
     * Created in RegisterCallback.onRequestStart. It is dismissed on finish, on failure and in
     * onStop, and each of these checks for null first.
     */
    private ProgressDialog progressDialog;
    /**
     * Drives the button countdown. It is created in setupStatusBar, so a verify success before
     * setup has run would have no handler.
     */
    private Handler countdownHandler;

    @Bind(R.id.mobile_edit)
    EditText mobile;
    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;
    @Bind(R.id.username_edit)
    EditText username;
    @Bind(R.id.password_edit)
    EditText password;
    @Bind(R.id.password_confirm_edit)
    EditText confirmPassword;

    @Bind(R.id.country_code)
    TextView countryCode;
    /**
     * Holds the last country picked via request 1001. Only its country code is used, copied into
     * the countryCode view.
     */
    private Country country;
    @Bind(R.id.inviter)
    TextView inviter;

    /**
     * One instance of each callback is built in setupStatusBar and reused for every request from
     * this screen.
     */
    private VerifyCodeCallback verifyCallback;
    private UserRegisterCallback registerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // initialize instance
        verifyCallback = new VerifyCodeCallback();
        registerCallback = new RegisterCallback();
        countdownHandler = new CountdownHandler();
    }

    @OnClick(R.id.back)
    public void onBackClick(View back) {
        finish();
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendVerifyClick(View v) {
        // The country code is read from the view's current text, so it reflects the latest country
        // pick.
        String enteredMobile = mobile.getText().toString();
        String enteredCountryCode = countryCode.getText().toString();
        if (TextUtils.isEmpty(enteredMobile)) {
            mobile.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            // check prerequisite to send request
            if (!"86".equals(enteredCountryCode)) {
                // A number gets a prefix unless the code text is exactly "86". For example, code
                // "1" and mobile "5551234" become "+15551234", while code "86" leaves "5551234"
                // unchanged.
                enteredMobile = "+" + enteredCountryCode + enteredMobile;
            }
            // send request
            Logger.warn(className, "requestVerify:" + enteredMobile);
            // The countdown starts only when VerifyCodeCallback.onSuccess runs, not at the moment
            // of the tap.
            ApiHelper.getInstance().requestSmsCode(ownerKey, enteredMobile, verifyCallback);
        }
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick(View v) {
        String enteredMobile = mobile.getText().toString();
        String enteredVerifyCode = verifyEdit.getText().toString();
        String enteredUsername = username.getText().toString();
        String enteredPassword = password.getText().toString();
        String enteredConfirmPassword = confirmPassword.getText().toString();
        String enteredCountryCode = countryCode.getText().toString();
        
        // The checks run in order and stop at the first failure. That field gets the error and the
        // focus, so each tap shows at most one error.
        if (TextUtils.isEmpty(enteredMobile)) {
            mobile.setError(getString(R.string.activity_register_empty_mobile));
            mobile.requestFocus();
        } else if (!CommonUtils.isSixCharString(enteredVerifyCode)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
        } else if (!CommonUtils.isValidUsername(enteredUsername)) {
            username.setError(getString(R.string.activity_register_invalid_username));
            username.requestFocus();
        } else if (!CommonUtils.isValidPassword(enteredPassword)) {
            password.setError(getString(R.string.activity_register_invalid_password));
            password.requestFocus();
        } else if (!enteredConfirmPassword.equals(enteredPassword)) {
            confirmPassword.setError(getString(R.string.activity_register_invalid_confirm_password));
            confirmPassword.requestFocus();
        } else {
            // all data prerequisite checks are passed, send request
            if (!"86".equals(enteredCountryCode)) {
                // The number is prefixed with the same "86" rule used for the code request, so
                // both requests see the same number.
                enteredMobile = "+" + enteredCountryCode + enteredMobile;
            }
            // The inviter is not checked and may be sent as an empty string.
            String enteredInviter = inviter.getText().toString();
            ApiHelper.getInstance().registerAccount(ownerKey, enteredMobile, enteredVerifyCode,
                    enteredUsername, enteredPassword, enteredInviter, registerCallback);
        }
    }

    @OnClick(R.id.country_code)
    public void onCountryCodeClick(View button) {
        // Request 1001 sends the pick back to onActivityResult, which updates the country code.
        Navigator.openActivityForResultAnim(this, SelectCountryActivity.class, 1001);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1001:
            if (resultCode == RESULT_OK) {
                // On RESULT_OK this expects data to hold a Country under "country". Any other
                // result code leaves the current code as it is.
                country = (Country) data.getSerializableExtra("country");
                // update country code display
                countryCode.setText(country.getCountryCode());
            }
            break;
        // Request 1000 comes back from the profile screen. Its result code is not checked, so any
        // return closes registration with RESULT_OK.
        case 1000:
            // complete user profile, just close register activity
            this.setResult(RESULT_OK);
            this.finish();
            break;
        default:
            break;
        }
    }

    /**
     * response handler for verify code request
     */
    private final class VerifyCodeCallback extends RequestResultCallback {

        @Override
        public final void onSuccess() {
            // start 60 second count down
            countdownHandler.sendEmptyMessage(1);
            Logger.warn(className, "request verify success");
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            // Code 9 has its own message. Every other code goes to the generic error toast with
            // the server's text.
            switch (errorCode) {
            case 9:
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.common_error_auth_9);
                break;
            default:
                // common server error
                ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
            }
        }
    }

    /**
     * response handler for register request
     */
    private final class RegisterCallback extends UserRegisterCallback {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            // show progress dialog
            progressDialog = ProgressDialog.show(RegisterActivity.this, null,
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
        public final void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            Logger.warn(className, "register fail:" + errorCode + " " + errorMessage);
            // Codes 6, 31, 9, 42 and -1 each map to their own string resource. Any other code uses
            // the generic error toast.
            switch (errorCode) {
            case 6:
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.common_error_auth_6);
                break;
            case 31:
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.common_error_auth_31);
                break;
            case 9:
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.common_error_auth_9);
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
                // common server error
                ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
            }
            // The dialog is dismissed here as well as in onFinish, so a failure removes it without
            // waiting for onFinish.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onUser(User user) {
            Logger.warn(className, "register success");
            
            // save user login info
            AccountPrefs.saveUser(user);

            if (AccountPrefs.isLoggedIn()) {
                // register xiaomi push
                MiPushClient.registerPush(getApplicationContext(), "YOUR_XIAOMI_APP_ID",
                        "YOUR_XIAOMI_APP_KEY");
            }

            // open complete user profile activity
            Navigator.openActivityForResultAnim(RegisterActivity.this,
                    PersonalProfileActivity.class, 1000);
        }
    }

    /**
     * 60 second countdown for verify code request at registration.
     */
    private final class CountdownHandler extends Handler {

        /**
         * Holds the seconds still shown on the button. It is reset on each message 1, so a new
         * countdown always starts from 60.
         */
        private int secondsLeft = 60;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            // Message 1 shows 60 and schedules the first message 2 one second later.
            case 1:
                // reset countdown seconds
                secondsLeft = 60;
                // disable button
                sendVerifyButton.setEnabled(false);
                // update text
                sendVerifyButton.setText(getString(R.string.activity_register_count,
                        String.valueOf(secondsLeft)));
                // deliver to this handler for next scheduling
                this.sendEmptyMessageDelayed(2, 1000L);
                break;

            // Each message 2 lowers the count by one and schedules the next. From 60, the button
            // reads 59 after one second and 1 after 59 seconds. The 60th tick reaches 0, restores
            // the send text and stops rescheduling.
            case 2:
                // decrease secondsLeft
                secondsLeft--;
                if (secondsLeft == 0) {
                    // re-enable button
                    sendVerifyButton.setEnabled(true);
                    // update text
                    sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                } else {
                    // update button text
                    sendVerifyButton.setText(getString(R.string.activity_register_count,
                            String.valueOf(secondsLeft)));
                    // deliver to this handler to continue
                    this.sendEmptyMessageDelayed(2, 1000L);
                }
                break;
            default:
                break;
            }
        }
    }
}
