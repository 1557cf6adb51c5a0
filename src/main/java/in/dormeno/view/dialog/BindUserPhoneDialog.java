/*
 * Dialog that binds a phone number to the account in three steps. Sending a code builds the number
 * from the selected country and the input, then requests an SMS; on success a one-second timer
 * counts the send label down. Confirming checks the six-character code and verifies it, and a
 * successful verification chains a changePhone call. The shared progressDialog field is opened by
 * the first callback of each flow and closed by the last. The phone value set when the code is
 * sent is reused for verification and binding.
 */
package in.dormeno.view.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.manager.UserManager;
import in.dormeno.view.adapter.CountryCodeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BindUserPhoneDialog extends DialogFragment {
    protected final Object requestTag = this;

    @Bind(R.id.et_msg_code)
    EditText etMsgCode;
    @Bind(R.id.mobile_edit)
    EditText etMoblie;
    @Bind(R.id.country_spinner)
    Spinner spinner;
    @Bind(R.id.tv_send_msg)
    TextView tvSendMsg;

    /**
     * Shared by the send, verify and bind callbacks. The verify flow opens it, and the bind
     * callback's onFinish closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Written by CountryListener on each spinner selection; null until that listener first runs.
     */
    private String countryCode;
    /**
     * Seconds left before the send label is re-enabled. The timer decrements it and resets it to
     * 60 when it reaches 0.
     */
    private int countdown = 60;
    /**
     * Periodic task started in onSuccess. It is disposed when the countdown ends or in onDestroy.
     */
    private Disposable timer;
    private UserManager userManager;

    private String verifyCode;
    /**
     * Set on every send-code click, before the empty check, and later reused by onConfirmClick and
     * the bind call. It therefore holds the number exactly as last entered, with any "+" prefix.
     */
    private String phone;

    public static BindUserPhoneDialog newInstance() {
        BindUserPhoneDialog fragment = new BindUserPhoneDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        userManager = UserManager.getInstance();
        View view = inflater.inflate(R.layout.dialog_fragment_bind_userphone, container);
        ButterKnife.bind(this, view);

        // The adapter exposes countryCodes, which CountryListener indexes by the selected
        // position.
        CountryCodeAdapter adapter = new CountryCodeAdapter(getContext(), false);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CountryListener());
        return view;
    }

    @OnClick(R.id.tv_send_msg)
    public void onMsgcodeClick(View v) {
        phone = etMoblie.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            etMoblie.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            if ("86".equals(countryCode)) {
                // mainland numbers are sent without the country prefix
            } else {
                // Any other code is prefixed; for example, code "44" with input "7000" becomes
                // "+447000".
                phone = "+" + countryCode + phone;
            }

            Logger.warn("ww", "requestVerify:"+phone);
            ApiHelper.getInstance().requestSmsCode(requestTag, phone, new SendCodeCallback());
        }
    }

    @OnClick(R.id.bt_confirm)
    public void onConfirmClick(View v) {
        verifyCode = etMsgCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            etMsgCode.setError(getString(R.string.activity_register_invalid_verify_code));
        } else if (!CommonUtils.isSixCharString(verifyCode)) {
            etMsgCode.setError(getString(R.string.activity_register_invalid_verify_code));
            etMsgCode.requestFocus();
        } else {
            // Uses the phone stored by the last send-code click, not the current text in the
            // mobile field.
            UserManager.getInstance()
                    .requestVerify(requestTag, phone, verifyCode, new VerifyCodeCallback());
        }
    }


    @OnClick(R.id.iv_clean)
    public void onBackClick(View v) {
        // dismissAllowingStateLoss avoids an exception if the click lands after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so the timer no longer touches tvSendMsg after the dialog is
        // destroyed.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        super.onDestroy();
    }

    private final class VerifyCodeCallback extends ErrorInfoHandler {
        @Override
        public final void onRequestStart() {
            // The final argument false makes this progress dialog non-cancelable by the user.
            progressDialog = ProgressDialog.show(
                    getActivity(), null,
                    getString(R.string.activity_register_sending), true, false);
        }

        @Override
        public final void onFailure(int code, String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showCenteredToast(getContext(),message);
        }

        /**
         * A null result or a non-zero code closes the progress dialog and shows a toast. Code 0
         * leaves the dialog open and starts changePhone with the same phone and code, and an empty
         * string as the fourth argument.
         */
        @Override
        public final void onOperationResult(OperationResult result) {
            if (result == null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showCenteredToastResource(getContext(), R.string.activity_register_fail);
            } else if (result.code != 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showCenteredToast(getContext(), result.msg);
            } else {
                ApiHelper.getInstance().changePhone(requestTag, phone, verifyCode, "",new BindPhoneCallback());
            }
        }

        /**
         * Because this is empty, the progress dialog stays open through the chained changePhone
         * request, whose onFinish closes it.
         */
        @Override
        public final void onFinish() {
        }
    }
    private final class BindPhoneCallback extends ErrorInfoHandler {
        @Override
        public final void onFinish() {
            super.onFinish();
            // Closes the progress dialog that was opened during verification.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
        }

        @Override
        public final void onFailure(int code, String message) {
            // Known codes map to fixed string resources. Any other code falls back to
            // showErrorToast with the server message.
            switch (code) {
                case -1:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_server_error);
                    break;
                case 6:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_6);
                    break;
                case 9:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_9);
                    break;
                case 31:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_31);
                    break;
                case 42:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_42);
                    break;
                default:
                    ToastUtils.showErrorToast(getContext(), code, message);
                    break;
            }
        }

        @Override
        public final void onOperationResult(OperationResult result) {
            // Code 0 records the bound phone in AccountPrefs before closing. Other codes go
            // through onFailure's code-to-message mapping.
            if (result.code == 0) {
                AccountPrefs.setPhoneBound(true);
                dismissAllowingStateLoss();
                ToastUtils.showCenteredToast(getContext(), result.msg);
            } else {
                onFailure(result.code,result.msg);
            }
        }
    }
    private final class SendCodeCallback extends RequestResultCallback {
        @Override
        public void onRequestStart() {
            super.onRequestStart();
            // Non-cancelable progress dialog shown while the SMS request is in flight and closed
            // in onFinish.
            progressDialog = ProgressDialog.show(
                    getActivity(), null,
                    getString(R.string.activity_register_sending), true, false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess() {
            // Runs on the main thread with an initial delay of 0 and a period of one second. The
            // first tick shows "59s". On the 60th tick, 59 seconds later, countdown hits 0: the
            // label is re-enabled with its send text, countdown returns to 60 and the timer
            // disposes itself.
            timer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown == 0) {
                        countdown = 60;
                        tvSendMsg.setClickable(true);
                        tvSendMsg.setEnabled(true);
                        tvSendMsg.setText(getString(R.string.dialog_fragment_bind_userphone_send));
                        timer.dispose();
                    } else {
                        tvSendMsg.setEnabled(false);
                        tvSendMsg.setClickable(false);
                        tvSendMsg.setText(countdown + "s");
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            switch (code) {
                case 9:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.common_error_auth_9);
                    break;
                default:
                    ToastUtils.showErrorToast(getContext(), code, message);
                    break;
            }
        }

    }

    private final class CountryListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Indexes the adapter's countryCodes array by the selected position, so the array
            // order must match the spinner rows.
            countryCode = ((CountryCodeAdapter) parent.getAdapter()).countryCodes[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
