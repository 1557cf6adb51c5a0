/*
 * Runs the second registration step. It takes the mobile number and verify code passed from step
 * one, checks the username, password and confirmation typed here, and sends them all to the
 * register API. RegisterCallback shows the progress dialog around that request and turns failure
 * codes into toasts. On success it stores the returned user, subscribes to push if the account now
 * counts as logged in, and moves on to step three. The back button reopens step one with the same
 * two extras.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserRegisterCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.User;

public class NRegisterActivity2 extends BaseActivity {

    @Bind(R.id.username_edit)
    EditText username;
    @Bind(R.id.password_edit)
    EditText passwordEdit;
    @Bind(R.id.password_confirm_edit)
    EditText confirmPassword;

    /**
     * Built once in setupStatusBar and passed to every registration attempt.
     */
    private UserRegisterCallback registerCallback;
    String mobile;
    String verifyCode;
    /**
     * Assigned by RegisterCallback.onRequestStart, so each new request replaces the reference;
     * onStop, onFinish and onFailure all dismiss whatever it holds.
     */
    private ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_register_2);
    }

    @Override protected final void setupStatusBar(final Bundle savedInstanceState)
    {
        super.setupStatusBar(savedInstanceState);
        // getStringExtra returns null for an extra the caller did not set.
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("verify");
        registerCallback = new RegisterCallback();
        Logger.warn(className, "mobile:"+mobile);
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override protected void onStop() {

        super.onStop();

        // 关闭进度条占用的 Window
        if (progressDialog != null)
        {
            // Dismissing here keeps the dialog's window from outliving the visible activity when
            // the screen stops mid-request.
            progressDialog.dismiss();
        }
    }

    /**
     * 用户注册。
     */
    @OnClick(R.id.confirm)
    public void onRegisterClick(final View v)
    {
        String confirm = confirmPassword.getText().toString();
        String usernameStr = username.getText().toString();
        String password = passwordEdit.getText().toString();
        // The checks run in order and stop at the first failure, so only one field shows an error
        // at a time. For example, an invalid username hides any password problem until the
        // username is fixed.
        if (!CommonUtils.isValidUsername(usernameStr)) {
            username.setError(getString(R.string.activity_register_invalid_username));
            username.requestFocus();
        } else if (!CommonUtils.isValidPassword(password)) {
            passwordEdit.setError(getString(R.string.activity_register_invalid_password));
            passwordEdit.requestFocus();
        } else if (!confirm.equals(password)) {
            confirmPassword.setError(getString(R.string.activity_register_invalid_confirm_password));
            confirmPassword.requestFocus();
        } else {
            // The progress dialog is not shown here; the callback's onRequestStart shows it.
            ApiHelper.getInstance().registerAccount(ownerKey, mobile, verifyCode,usernameStr, password,"",  registerCallback);
        }


    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        // Hands the values back under the same "mobile" and "verify" keys that setupStatusBar
        // reads.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("verify", verifyCode);
        Navigator.openActivityWithExtras(this, NRegisterActivity1.class, bundle);
        // This screen is closed rather than kept beneath the reopened first step.
        finish();
    }

    /**
     * The dialog shown in onRequestStart is dismissed both in onFinish and in onFailure.
     */
    private final class RegisterCallback extends UserRegisterCallback {

        @Override
        public final void onFinish() {
            super.onFinish();
            // 关闭进度条占用的 Window
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onRequestStart() {
            // ProgressDialog.show with cancelable false means the user cannot close the dialog;
            // only the dismiss calls in this class remove it.
            super.onRequestStart();
            // 显示等待进度条
            progressDialog = ProgressDialog.show(NRegisterActivity2.this,
                    null,
                    getString(R.string.activity_register_registering),
                    true, false);
        }

        @Override public final void onFailure(final int errorCode, final String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            Logger.warn(className, "register fail:"+errorCode+" "+errorMessage);
            // 根据错误代码和描述显示
            switch (errorCode) {
                // Codes -1, 6, 9, 31 and 42 get fixed localized messages, and the server's
                // errorMessage is not shown for them.
                case -1:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_server_error);
                    break;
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
                // Any other code passes both the code and the server message to showErrorToast.
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
                    break;
            }

            // 关闭进度条占用的 Window
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onUser(User user) {
            Logger.warn(className, "register success");
            // The user is saved before the login check, so isLoggedIn reflects the result of this
            // registration.
            AccountPrefs.saveUser(user);

            if (AccountPrefs.isLoggedIn())
            {
                // 为小米手机订阅在线 Push 通道
                MiPushClient.registerPush(getApplicationContext(),
                        "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
            // 完成 Activity 流程
            NRegisterActivity2.this.finish();
            // This activity finishes before step three opens, so pressing back from step three
            // does not return to the password form.
            Navigator.openActivity(NRegisterActivity2.this, NRegisterActivity3.class);

        }
    }

}
