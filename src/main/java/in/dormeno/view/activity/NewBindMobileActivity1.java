/*
 * First step of binding a mobile number. The user picks a country code, enters a number, requests
 * an SMS verify code, then enters the six-character code and taps next. Both actions reread the
 * number from the input and prefix "+" and the country code unless "86" is selected. A successful
 * send starts CountdownHandler, which disables the send button for 60 one-second ticks. A next
 * request answered with code 0 closes this screen and opens step two with the mobile and code as
 * extras.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.OperationResult;

public class NewBindMobileActivity1 extends BaseActivity {

    private ProgressDialog progressDialog;
    // 当前选择的国家
    String countryCode;
    // 国家代码列表
    String[] countryCodes;

    /**
     * Overwritten on every send or next tap and prefixed afterwards, so step two receives the
     * prefixed form.
     */
    String mobile;
    /**
     * Set only by onNextClick; NextStepCallback forwards it to step two.
     */
    String verifyCode;

    @Bind(R.id.country_spinner)
    Spinner spinner;
    @Bind(R.id.mobile_edit)
    EditText mobileEdit;
    @Bind(R.id.send_verify_code_button)
    TextView sendVerifyButton;
    @Bind(R.id.verify_edit)
    EditText verifyEdit;

    // 倒计时处理器
    private Handler countdownHandler;
    /**
     * Created once and reused by every send, while next builds a fresh NextStepCallback on each
     * tap.
     */
    private VerifyRequestCallback verifyCallback;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bind);
    }

    @Override protected final void setupStatusBar(final Bundle savedInstanceState)
    {
        super.setupStatusBar(savedInstanceState);

        // The spinner shows these raw strings, and CountrySelectedListener indexes the same array
        // by position.
        countryCodes = getResources().getStringArray(R.array.country_code_all);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, countryCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CountrySelectedListener());

        countdownHandler = new CountdownHandler();
        verifyCallback = new VerifyRequestCallback();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.send_verify_code_button)
    public void onSendVerifyClick(final View v)
    {
        // 记录手机号码
        mobile = mobileEdit.getText().toString();
        // Only emptiness is checked before sending; the number's format is left to the server.
        if (TextUtils.isEmpty(mobile))
        {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
            return;
        }

        // 电话号码加上国家代码
        if (!"86".equals(countryCode)) {
            // For example, with "44" selected and "7700900" typed, the request carries
            // "+447700900"; with "86" selected it carries "7700900" unchanged.
            mobile = "+" + countryCode + mobile;
        }
        // 发送验证码
        Logger.warn(className, "requestVerify:"+mobile);
        ApiHelper.getInstance().requestSmsCode(ownerKey, mobile, verifyCallback);
    }

    @OnClick(R.id.next)
    public void onNextClick(final View v)
    {
        // 记录手机号码
        mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile))
        {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
            return;
        }
        // Empty and wrong-length codes show the same error text; only the format failure also
        // moves focus to the field.
        verifyCode = verifyEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode))
        {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            return;
        }
        // 检查验证码格式
        if (!CommonUtils.isSixCharString(verifyCode)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            verifyEdit.requestFocus();
            return;
        }
        // 电话号码加上国家代码
        if (!"86".equals(countryCode)) {
            // The prefix is applied again because mobile was just reread from the field, so any
            // earlier send's prefix is not carried over.
            mobile = "+" + countryCode + mobile;
        }
        // 检查验证码
        ApiHelper.getInstance().requestRegisterCode(ownerKey, mobile, verifyCode, new NextStepCallback());
    }

    /**
     * 获取验证码后的下一步回调。
     */
    private final class NextStepCallback extends ErrorInfoHandler
    {

        @Override public final void onRequestStart()
        {
            // Cancelable false keeps the user from closing the dialog, so it stays up until
            // onFinish dismisses it.
            progressDialog = ProgressDialog.show(NewBindMobileActivity1.this,
                    null,
                    getString(R.string.activity_register_sending),
                    true, false);
        }

        @Override public final void onOperationResult(OperationResult operationResult) {

            // A null result is treated as a failure and shows a generic message.
            if (operationResult == null) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_register_fail);
                return;
            }


            // Any non-zero code shows the server's msg text and keeps the user on this screen to
            // retry.
            if (operationResult.code != 0) {
                ToastUtils.showCenteredToast(getApplicationContext(), operationResult.msg);

                return;
            }
            // Passes the prefixed mobile and verifyCode under the "mobile" and "verify" keys that
            // step two reads from its intent.
            NewBindMobileActivity1.this.finish();
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("verify", verifyCode);
            Navigator.openActivityWithExtras(NewBindMobileActivity1.this, NewBindMobileActivity2.class, bundle);

        }

        @Override public final void onFailure(final int errorCode, final String errorMessage) {

            // Only the message is shown; errorCode is not mapped here, unlike in
            // VerifyRequestCallback.
            ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
        }

        @Override
        public final void onFinish() {
            // 关闭进度条占用的 Window
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 获取验证码倒计时处理器。
     */
    private final class CountdownHandler extends Handler
    {

        // 剩余时间
        private int secondsLeft = 60;

        /**
         * Two message kinds drive the countdown: 1 starts it and 2 is one tick; any other what
         * value is ignored.
         */
        @Override public final void handleMessage(final Message msg) {
            switch(msg.what)
            {
                // 开始倒计时
                case 1:
                    // Resetting to 60 lets a later successful send restart the countdown from its
                    // full value.
                    secondsLeft = 60;
                    sendVerifyButton.setEnabled(false);
                    sendVerifyButton.setText(getString(
                            R.string.activity_register_count, String.valueOf(secondsLeft)));
                    sendEmptyMessageDelayed(2, 1000);
                    break;
                // 等待倒计时
                case 2:
                    // Trace: the start shows 60, then ticks show 59, 58 and so on down to 1, each
                    // reposting itself after 1000 ms. The tick that reaches 0 re-enables the
                    // button and stops reposting, so the button stays disabled for about 60
                    // seconds.
                    secondsLeft--;
                    // 倒计时结束
                    if (secondsLeft == 0)
                    {
                        sendVerifyButton.setEnabled(true);
                        sendVerifyButton.setText(R.string.activity_register_send_verify_code);
                    }
                    // 倒计时未结束，更新按钮文本
                    else
                    {
                        sendVerifyButton.setText(getString(
                                R.string.activity_register_count, String.valueOf(secondsLeft)));
                        sendEmptyMessageDelayed(2, 1000);
                    }
                    break;
            }
        }

    }

    /**
     * 请求发送验证码的网络请求回调。
     */
    private final class VerifyRequestCallback extends RequestResultCallback
    {
        @Override
        public final void onRequestStart()
        {
            super.onRequestStart();
            // 打开等待进度条
            progressDialog = ProgressDialog.show(NewBindMobileActivity1.this,
                    null,
                    getString(R.string.activity_register_sending),
                    true, false);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            // 关闭进度条占用的 Window
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }

        @Override public final void onSuccess()
        {
            // The countdown starts only after the server accepts the send; a failure leaves the
            // button enabled for another try.
            countdownHandler.sendEmptyMessage(1);

            Logger.warn(className, "request verify success");
        }

        @Override public final void onFailure(final int errorCode, final String errMessage)
        {
            super.onFailure(errorCode, errMessage);
            // 根据错误代码和描述显示
            switch (errorCode) {
                // Only code 9 gets a fixed message here; other codes pass the code and text to
                // showErrorToast.
                case 9:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errMessage);
                    break;
            }

        }
    }

    /**
     * 选择国家代码。
     */
    private final class CountrySelectedListener implements AdapterView.OnItemSelectedListener
    {

        @Override public final void onItemSelected(final AdapterView<?> parent,
                                             final View v,
                                             final int pos,
                                             final long id)
        {
            // pos indexes the same array that backs the adapter, so countryCode is exactly the
            // string shown.
            countryCode = countryCodes[pos];
        }

        /**
         * With nothing selected, countryCode keeps its previous value.
         */
        @Override public final void onNothingSelected(final AdapterView<?> parent)
        {

        }
    }
}
