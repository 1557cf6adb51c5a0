/*
 * Runs the second step of changing the mobile number. The user picks a country code, enters the
 * new number, requests a texted code, and submits the number and code through
 * ApiHelper.changePhone. The spinner listener keeps countryCode current. onSendVerifyClick and
 * onNextClick each rebuild the full number from the field and that code, and VerifyCodeCallback
 * passes the rebuilt number and code to ChangeMobileActivity3 on success. Back returns to step one
 * with the old number, while cancel only closes. CountdownHandler locks the send button for 60
 * seconds after a code is sent.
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
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;

import java.util.HashMap;

/**
 * Enters and verifies the new mobile number.
 */
public class ChangeMobileActivity2 extends BaseActivity {
    @Bind(R.id.country_spinner) Spinner spinner;
    @Bind(R.id.send_verify_code_button) TextView sendVerifyButton;
    @Bind(R.id.mobile_edit) EditText mobileEdit;
    @Bind(R.id.verify_edit) EditText verifyEdit;
    /**
     * The code picked in the spinner. It stays null until the listener first reports a selection.
     */
    String countryCode;
    /**
     * Loaded from R.array.country_code_all. Spinner positions index into this array directly.
     */
    String[] countryCodes;
    /**
     * mobile holds the full number built by the latest click and is read later by
     * VerifyCodeCallback. userMobile is the old number from step one, kept only so it can be
     * passed back.
     */
    String mobile, verifyCode, userMobile;
    private Handler countdownHandler;
    private ProgressDialog progressDialog;
    private SendCodeCallback sendCodeCallback;

  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_2);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
        userMobile = getIntent().getStringExtra("user_mobile");
        // The adapter shows the raw code strings, so position pos in the spinner is index pos in
        // countryCodes.
        countryCodes = getResources().getStringArray(R.array.country_code_all);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CountrySelectListener());
        countdownHandler = new CountdownHandler();
        sendCodeCallback = new SendCodeCallback();
    }

	@OnClick(R.id.cancel) public void onCancelClick(View view) {
        exit();
	}

    /**
     * The shared close path: finish with no transition animation.
     */
    private void exit() {
        finish();
        overridePendingTransition(0, 0);
    }

	@OnClick(R.id.back) public void onBackClick(View view) {
        // This screen finishes first, then step one is reopened with the "user_mobile" extra that
        // it reads in setupStatusBar.
        exit();
        Bundle bundle = new Bundle();
        bundle.putString("user_mobile", userMobile);
        Navigator.openActivityWithExtrasNoAnim(this, ChangeMobileActivity1.class, bundle);
	}

	@OnClick(R.id.send_verify_code_button) public void onSendVerifyClick(View view) {
        mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
            return;
        }

		// Numbers for code "86" are sent as typed, while any other code is added as a prefix. For
		// example, code "44" with input "12345" becomes "+4412345".
		if (!"86".equals(countryCode)) {
			mobile = "+"+countryCode+ mobile;
		}
		// onNextClick re-reads the field text and applies the same prefix.
		String tempMobile = mobile;
		Logger.warn(className, "requestVerify:"+tempMobile);
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", tempMobile);
		// Step two requests the code with type "register", where step one uses "check_user".
		params.put("type", "register");
		ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getSmsUrl(), params, sendCodeCallback);
	}

	@OnClick(R.id.next) public void onNextClick(View view) {
		mobile = mobileEdit.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
			return;
		}
		if (!"86".equals(countryCode)) {
			mobile = "+"+countryCode+ mobile;
		}
		// The number is rebuilt before the code is checked, so mobile is updated even when the
		// code is then rejected.
		verifyCode = verifyEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
        } else {
            if (!CommonUtils.isSixCharString(verifyCode)) {
                verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
                verifyEdit.requestFocus();
            } else {
                // Unlike step one, the code check happens inside changePhone rather than as a post
                // to the check-code URL.
                ApiHelper.getInstance().changePhone(ownerKey, mobile, verifyCode, "",new VerifyCodeCallback());
            }
        }
	}

	/**
	 * Handles the changePhone reply. A null result shows a generic failure, a non-zero code shows
	 * the server message, and code 0 closes this screen and opens step three with the "mobile" and
	 * "verify" extras.
	 */
	private final class VerifyCodeCallback extends ErrorInfoHandler {

		@Override
		public final void onRequestStart() {
			progressDialog = ProgressDialog.show(ChangeMobileActivity2.this, null, getString(R.string.activity_register_sending), true, false);
		}

		@Override
		public final void onOperationResult(OperationResult result) {
			if (result == null) {
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_register_fail);
			} else if (result.code != 0) {
				ToastUtils.showCenteredToast(getApplicationContext(), result.msg);
			} else{
                finish();
				Bundle bundle = new Bundle();
				// mobile is read only when the reply arrives, so it holds the number built by the
				// latest onNextClick or onSendVerifyClick.
				bundle.putString("mobile", mobile);
				bundle.putString("verify", verifyCode);
				Navigator.openActivityWithExtras(ChangeMobileActivity2.this, ChangeMobileActivity3.class, bundle);
			}
		}

		@Override
		public final void onFailure(int statusCode, String responseBody) {
			ToastUtils.showCenteredToast(getApplicationContext(), responseBody);
		}

		@Override
		public final void onFinish() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Applies the same 60-second resend lock as step one. Message 1 resets the count to 60 and
	 * disables the button. Each message 2 counts down one second and reschedules itself, until 0
	 * re-enables the button.
	 */
	private final class CountdownHandler extends Handler {
		private int secondsLeft = 60;

		@Override
		public final void handleMessage(Message msg) {
			switch(msg.what) {
				// start countdown
				case 1:
					secondsLeft = 60;
					sendVerifyButton.setEnabled(false);
					sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
					sendEmptyMessageDelayed(2, 1000);
					break;
				// step down
				case 2:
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


	private final class SendCodeCallback extends RequestResultCallback {

		@Override
		public final void onRequestStart() {
			super.onRequestStart();
			progressDialog = ProgressDialog.show(ChangeMobileActivity2.this, null, getString(R.string.activity_register_sending), true, false);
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
			// Only a successful send starts the countdown, so a failed request leaves the button
			// usable at once.
			countdownHandler.sendEmptyMessage(1);
			Logger.warn(className,"request verify success");
		}

		@Override
		public final void onFailure(int statusCode, String responseBody) {
			super.onFailure(statusCode, responseBody);
			// Status 9 has its own message resource. Other statuses go to the generic error toast
			// with the body.
			switch (statusCode) {
				case 9:
					ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_9);
					break;
				default:
					ToastUtils.showErrorToast(getApplicationContext(), statusCode, responseBody);
					break;
			}
		}
	}

    private final class CountrySelectListener implements AdapterView.OnItemSelectedListener{
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes countryCodes because the adapter was built from that same array.
            countryCode = countryCodes[pos];
        }
        @Override
        public final void onNothingSelected(AdapterView<?> parent) {}
    }
}
