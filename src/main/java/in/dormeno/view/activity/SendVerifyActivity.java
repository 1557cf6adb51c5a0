/*
 * Requests an SMS verification code for the mobile number passed in the intent, then submits that
 * code with a password to change the account's phone. Setup reads the intent extras, builds the
 * countdown handler and the code callback, and immediately requests the first code. A successful
 * request starts a 60 second countdown that keeps the resend button disabled. The send button
 * validates both inputs before calling the change-phone API. Both request callbacks share one
 * progress dialog field, which onStop also dismisses.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.OperationResult;

public class SendVerifyActivity extends BaseActivity {

    /**
     * Created once in setupStatusBar and reused for every code request, including resends.
     */
    private VerifyCodeCallback verifyCallback;
    /**
     * Shared by both callbacks; each request start replaces it, and the latest one is what
     * onFinish and onStop dismiss.
     */
    private ProgressDialog progressDialog;
    String mobile;
    boolean hasBindMobile;
    private Handler countdownHandler;

    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;
    @Bind(R.id.password_layout)
    View passwordLayout;

    @Bind(R.id.verify_edit)
    EditText verifyEdit;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.password_hidden)
    ImageView passwordHidden;
    @Bind(R.id.password_shown)
    ImageView passwordShown;

    @Override
    protected final void setupStatusBar(Bundle statusParams) {
        super.setupStatusBar(statusParams);
        mobile = getIntent().getStringExtra("mobile");
        hasBindMobile = getIntent().getBooleanExtra("has_bind_mobile", false);
        countdownHandler = new CountdownHandler();
        // Must exist before requestVerify below, since its value is passed straight to the API
        // call.
        verifyCallback = new VerifyCodeCallback();

        Logger.warn(className, "mobile:" + mobile);
        requestVerify(mobile);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null if no request has started yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendVerifyClick(View v) {
        // Resend reuses the same mobile and callback; the button is disabled during the countdown,
        // so this runs only before the first success or after the countdown ends.
        requestVerify(mobile);
    }

    @OnClick(R.id.password_hidden)
    public void onPasswordHiddenClick(View v) {
        passwordShown.setVisibility(View.VISIBLE);
        passwordHidden.setVisibility(View.GONE);
        // visible password input
        passwordEdit.setInputType(144);
        // Places the cursor after the last character so typing continues at the end.
        Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
    }

    @OnClick(R.id.password_shown)
    public void onPasswordShownClick(View v) {
        passwordHidden.setVisibility(View.VISIBLE);
        passwordShown.setVisibility(View.GONE);
        // masked password input
        passwordEdit.setInputType(129);
        // Same cursor placement as in onPasswordHiddenClick.
        Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
    }

    @OnClick(R.id.send)
    public void onSendClick(View v) {
        final String verifyCode = verifyEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        // The code is checked before the password and the method returns on the first failure, so
        // only one field gets an error and focus at a time.
        if (!CommonUtils.isSixCharString(verifyCode)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
            return;
        }

        if (!CommonUtils.isValidPassword(password)) {
            passwordEdit.setError(getString(R.string.activity_register_invalid_password));
            passwordEdit.requestFocus();
            return;
        }
        // ownerKey is inherited; the mobile sent is the one received in the intent, not anything
        // typed on this screen.
        ApiHelper.getInstance().changePhone(ownerKey, mobile, verifyCode, password, new BindMobileCallback());
    }

    private void requestVerify(String mobile) {
        Logger.warn(className, "requestVerify:" + mobile);
        ApiHelper.getInstance().requestSmsCode(ownerKey, mobile, verifyCallback);
    }

    private final class BindMobileCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(SendVerifyActivity.this, null, getString(R.string.activity_register_sending), true, false);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            switch (statusCode) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showCenteredToast(getApplicationContext(), content);
                    break;
            }
        }

        @Override
        public final void onOperationResult(OperationResult result) {
            // Code 0 ends the screen with RESULT_OK; any other code is passed to onFailure with
            // the server message, so it gets the same toast handling as a failed request.
            if (result.code == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_mobile_success);
                setResult(RESULT_OK);
                finish();
            } else {
                onFailure(result.code, result.msg);
            }
        }
    }

    private final class VerifyCodeCallback extends RequestResultCallback {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(SendVerifyActivity.this, null, getString(R.string.activity_register_sending), true, false);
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
            // Message 1 resets and starts the countdown, disabling the resend button until it runs
            // out.
            countdownHandler.sendEmptyMessage(1);

            Logger.warn(className, "request verify success");
            tip.setVisibility(View.VISIBLE);
            tip.setText(getString(R.string.activity_bind_mobile_verify_tip, mobile));
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // The base handler runs first, then the status-specific toast is shown.
            super.onFailure(statusCode, content);

            switch (statusCode) {
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), statusCode, content);
                    break;
            }
        }
    }

    // message 1 starts the 60 second countdown, message 2 is one tick
    private final class CountdownHandler extends Handler {
        /**
         * Reset to 60 on each start message, so a later start counts the full minute again.
         */
        private int secondsLeft = 60;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    secondsLeft = 60;
                    sendVerifyButton.setEnabled(false);
                    sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
                    // The first tick is posted one second after 60 is shown.
                    sendEmptyMessageDelayed(2, 1000);
                    break;
                case 2:
                    // Example: after the start shows 60, the first tick shows 59 and the sixtieth
                    // tick reaches 0, about 60 seconds after the start; there the button is
                    // re-enabled with its original label and no further tick is scheduled.
                    --secondsLeft;
                    if (secondsLeft == 0) {
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                    } else {
                        sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
