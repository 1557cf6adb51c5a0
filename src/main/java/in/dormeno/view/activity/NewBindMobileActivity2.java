/*
 * Second step of binding a mobile number. It reads the mobile and verify code passed in and
 * immediately asks the server to change the account's phone. BindMobileCallback shows a
 * non-cancelable progress dialog while the request runs. Result code 0 marks the phone as bound,
 * closes this screen and opens the third step; any other code goes through the same error mapping
 * as a request failure. Cancel closes the screen without animation.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.OperationResult;

/**
 * 绑定新手机号码
 */
public class NewBindMobileActivity2 extends BaseActivity {
    /**
     * These are filled from the "mobile" and "verify" extras that the first step puts in its
     * bundle.
     */
    String mobile;
    String verifyCode;
    private ProgressDialog progressDialog;
    private ErrorInfoHandler callback;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bind_mobile_2);
    }

    @Override protected final void setupStatusBar(final Bundle savedInstanceState)
    {
        super.setupStatusBar(savedInstanceState);
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("verify");
        callback = new BindMobileCallback();
        Logger.warn(className, "mobile:" + mobile);
        // The request is sent from setupStatusBar itself, with no user action; the screen only
        // shows progress and the outcome.
        ApiHelper.getInstance().changePhone(ownerKey, mobile, verifyCode, "", callback);
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finishWithoutAnimation();
    }


    /**
     * Shared by cancel and the success path, so both close without a transition.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override protected void onStop() {

        super.onStop();

        // 关闭进度条占用的 Window
        if (progressDialog != null)
        {
            // Keeps the dialog window from outliving the activity if it stops mid-request.
            progressDialog.dismiss();
        }
    }

    private final class BindMobileCallback extends ErrorInfoHandler {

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
            super.onRequestStart();
            // 显示等待进度条
            progressDialog = ProgressDialog.show(NewBindMobileActivity2.this,
                    null,
                    getString(R.string.activity_register_registering),
                    true, false);
        }

        /**
         * onOperationResult also routes non-zero result codes here, so server result codes get the same
         * messages as request failures.
         */
        @Override
        public final void onFailure(int errorCode, String errorMessage) {

            Logger.warn(className, "register fail:"+errorCode+" "+errorMessage);
            // 根据错误代码和描述显示
            switch (errorCode) {
                // Codes -1, 6, 9, 31 and 42 show fixed messages, while other codes pass the code
                // and message to showErrorToast.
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
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
                    break;
            }

        }

        @Override
        public final void onOperationResult(OperationResult operationResult) {
            if (operationResult.code == 0) {
                // The bound flag is saved before navigating away, so later reads of AccountPrefs
                // already see it.
                AccountPrefs.setPhoneBound(true);
                finishWithoutAnimation();
                Navigator.openActivityNoAnim(NewBindMobileActivity2.this, NewBindMobileActivity3.class);
            } else {
                // For example, result code 9 shows the common_error_auth_9 text, while an unmapped
                // code such as 12 passes msg to showErrorToast.
                onFailure(operationResult.code, operationResult.msg);

            }
        }
    }
}
