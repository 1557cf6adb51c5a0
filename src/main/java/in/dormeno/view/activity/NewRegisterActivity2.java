/*
 * Second registration step: the user enters an SMS verification code, a username, a password and
 * an inviter for the mobile number passed in the launching Intent. The send-code button calls the
 * API with SendVerifyCallback, whose success starts CountdownHandler's 60-second lockout of that
 * button. The register button validates the inputs and calls the API with RegisterCallback. Both
 * callbacks share the single progressDialog field: they show it on request start and dismiss it on
 * finish, and onStop also dismisses it. A successful registration saves the user and opens
 * PersonalProfileActivity with request code 1000; the result of that screen closes this one with
 * RESULT_OK.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.api.callback.UserRegisterCallback;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.User;

/**
 * 注册
 */
public class NewRegisterActivity2 extends BaseActivity {
    /**
     * 密码隐藏
     */
    @Bind(R.id.password_hidden)
    ImageView passwordHidden;
    /**
     * 密码显示
     */
    @Bind(R.id.password_shown)
    ImageView passwordShown;
    /**
     * 密码输入框
     */
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    /**
     * 验证码输入框
     */
    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    /**
     * 发送验证码按钮
     */
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;
    /**
     * 用户名输入框
     */
    @Bind(R.id.username_edit)
    EditText username;
    /**
     * 邀请人输入框
     */
    @Bind(R.id.inviter)
    TextView inviter;

    // 倒数计时
    private Handler countdownHandler;

    /**
     * Mobile number from the "mobile" Intent extra, used for both the SMS code request and
     * registration; it is null when the extra is absent.
     */
    String mobile;

    private SendVerifyCallback sendVerifyCallback;
    private UserRegisterCallback registerCallback;
    /**
     * Shared by both callbacks; each request start replaces it with a new dialog, so only the
     * latest dialog is referenced when dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register_2);
    }

    /**
     * The Intent extra, the countdown handler and both callbacks are created here, and the click
     * handlers rely on these fields being non-null.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        final Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        countdownHandler = new CountdownHandler();
        sendVerifyCallback = new SendVerifyCallback();
        registerCallback = new RegisterCallback();

        Logger.warn(className, "mobile:" + mobile);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    /**
     * The dialog is shown as not cancelable, so it is also dismissed here when the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendVerifyClick(View v) {
        // The code is always requested for the mobile number from the Intent; this screen has no
        // field for changing the number.
        final String phone = mobile;
        Logger.warn(className, "requestVerify:" + phone);
        ApiHelper.getInstance().requestSmsCode(ownerKey, phone, sendVerifyCallback);
    }

    @OnClick(R.id.password_hidden)
    public void onPasswordHiddenClick(View v) {
        passwordShown.setVisibility(View.VISIBLE);
        passwordHidden.setVisibility(View.GONE);
        // A visible-password variation shows the typed characters, and the icons swap so that
        // password_shown becomes the control that masks them again.
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL);
        // Puts the cursor after the last character, so typing continues at the end after the input
        // type changes.
        Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
    }

    @OnClick(R.id.password_shown)
    public void onPasswordShownClick(View v) {
        passwordHidden.setVisibility(View.VISIBLE);
        passwordShown.setVisibility(View.GONE);
        // TYPE_CLASS_TEXT combined with the password variation masks the characters again.
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick(View v) {
        final String verifyCode = verifyEdit.getText().toString();
        final String usernameText = username.getText().toString();
        final String password = passwordEdit.getText().toString();

        // The checks run in a fixed order and stop at the first failure: that field gets the error
        // text and focus, and no request is sent. For example, a five-character code fails here
        // even when the username and password are valid.
        if (!CommonUtils.isSixCharString(verifyCode)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
        } else if (!CommonUtils.isValidUsername(usernameText)) {
            username.setError(getString(R.string.activity_register_invalid_username));
            username.requestFocus();
        } else if (!CommonUtils.isValidPassword(password)) {
            passwordEdit.setError(getString(R.string.activity_register_invalid_password));
            passwordEdit.requestFocus();
        } else {
            // Reached only when all three checks pass; the inviter text is sent as entered,
            // whether empty or not.
            final String inviterText = inviter.getText().toString();
            ApiHelper.getInstance().registerAccount(ownerKey, mobile, verifyCode,
                    usernameText, password, inviterText, registerCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used to open PersonalProfileActivity after registering.
        // Whatever result that screen returns, this one reports RESULT_OK to its own caller and
        // closes.
        switch (requestCode) {
            case 1000:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the SMS code request: it shows a progress dialog while the request runs and
     * starts the countdown on success.
     */
    private final class SendVerifyCallback extends RequestResultCallback {
        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            // The dialog is indeterminate and not cancelable, so it stays up until onFinish or
            // onStop dismisses it.
            progressDialog = ProgressDialog.show(NewRegisterActivity2.this, null, getString(R.string.activity_register_sending), true, false);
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
            // 开始倒计时
            countdownHandler.sendEmptyMessage(1);
            Logger.warn(className, "request verify success");
        }

        @Override
        public final void onFailure(int code, String message) {
            super.onFailure(code, message);
            // Code 9 gets its own string resource; every other code falls back to the generic
            // error toast, which is given the code and the message.
            switch (code) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), code, message);
                    break;

            }
        }
    }

    /**
     * Callback for registration: it shows a progress dialog during the request, maps failure codes
     * to toasts, and handles the new user in onUser.
     */
    private final class RegisterCallback extends UserRegisterCallback {
        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(NewRegisterActivity2.this, null, getString(R.string.activity_register_registering), true, false);
        }

        @Override
        public final void onFailure(int code, String message) {
            super.onFailure(code, message);
            Logger.warn(className, "register fail:" + code + " " + message);
            // Codes 6, 9, 31, 42 and -1 each map to a fixed string resource; any other code uses
            // the generic error toast with the server message.
            switch (code) {
                case 6:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_6);
                    break;
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                case 31:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_31);
                    break;
                case 42:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_42);
                    break;
                case -1:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_server_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), code, message);
                    break;
            }
            // The dialog is dismissed here as well as in onFinish, so it is gone once the failure
            // toast is shown.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onUser(User user) {
            Logger.warn(className, "register success");
            // 保存当前用户信息
            AccountPrefs.saveUser(user);
            // Push registration runs only when AccountPrefs reports a logged-in state after the
            // user has been saved.
            if (AccountPrefs.isLoggedIn()) {
                MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
            // Request code 1000 ties the profile screen's result back to onActivityResult, which
            // then closes this screen.
            Navigator.openActivityForResultAnim(NewRegisterActivity2.this, PersonalProfileActivity.class, 1000);
        }
    }

    /**
     * Drives the send-button countdown on the looper of the thread that created it: message 1
     * starts the countdown and message 2 is a one-second tick.
     */
    private final class CountdownHandler extends Handler {

        /**
         * Seconds left before the button is enabled again; every message 1 resets it to 60.
         */
        private int secondsRemaining = 60;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 开始倒计时
                    secondsRemaining = 60;
                    sendVerifyButton.setEnabled(false);
                    sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsRemaining)));
                    sendEmptyMessageDelayed(2, 1000L);
                    break;
                case 2:
                    // Each tick subtracts one and schedules the next tick after 1000 ms. Starting
                    // from 60, the 60th tick reaches 0, which enables the button and restores its
                    // label without scheduling another tick, so the lockout lasts about 60
                    // seconds.
                    secondsRemaining--;
                    if (secondsRemaining == 0) {
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                    } else {
                        sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsRemaining)));
                        sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
