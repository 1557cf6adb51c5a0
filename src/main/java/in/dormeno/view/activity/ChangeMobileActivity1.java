/*
 * Runs the first step of changing the account's mobile number. It shows the number passed in as
 * "user_mobile" with its middle digits masked, asks the server to text a code to it, and checks
 * the code the user types. Sending goes through SendCodeCallback, whose success starts
 * CountdownHandler's 60-second lock on the send button. Next posts the code through
 * VerifyCodeCallback, which on success closes this screen and opens ChangeMobileActivity2. Both
 * callbacks share the progressDialog field with onStop, which dismisses it.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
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
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.RequestResultCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;

import java.util.HashMap;

/**
 * Verifies the currently bound mobile number before it is changed.
 */
public class ChangeMobileActivity1 extends BaseActivity {

	@Bind(R.id.send_verify_code_button) TextView sendVerifyButton;
	@Bind(R.id.mobile) TextView mobileText;
	@Bind(R.id.verify_edit) EditText verifyEdit;
	/**
	 * The number as received in the intent. It is used unmasked in both requests and handed on to
	 * step two.
	 */
	String userMobile;
	/**
	 * The last code read by onNextClick. It is kept in a field so VerifyCodeCallback can forward
	 * it once the server answers.
	 */
	String verifyCode;
	private Handler countdownHandler;
	/**
	 * Holds only one dialog at a time. Each request start replaces this reference, and onFinish or
	 * onStop dismisses whichever dialog is current.
	 */
	private ProgressDialog progressDialog;
	/**
	 * One instance is reused for every send-code request.
	 */
	private SendCodeCallback sendCodeCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile_1);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		// onSendVerifyClick and SendCodeCallback.onSuccess use these two objects, so they must
		// exist before the send button is used.
		countdownHandler = new CountdownHandler();
		sendCodeCallback = new SendCodeCallback();
		userMobile = getIntent().getStringExtra("user_mobile");
		mobileText.setText(DisplayFormatter.maskMiddleDigits(userMobile));
	}

	@OnClick(R.id.cancel) public void onCancelClick(View view) {
		finish();
		// Passing 0 for both animations closes the screen without a transition.
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.send_verify_code_button) public void onSendVerifyClick(View view) {
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile", userMobile);
		// onNextClick sends the same "check_user" type again, together with the code.
		params.put("type", "check_user");
		ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getSmsUrl(), params, sendCodeCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The dialog cannot be cancelled by the user, so it is dismissed here when the screen
		// stops while a request is still running.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@OnClick(R.id.next) public void onNextClick(View view) {
		verifyCode = verifyEdit.getText().toString();
		// An empty field and a code that fails the six-character check show the same error. Only
		// the second case also moves focus to the field.
		if (TextUtils.isEmpty(verifyCode)) {
			verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
		} else {
			if (!CommonUtils.isSixCharString(verifyCode)) {
				verifyEdit.setError(getString(R.string.activity_register_invalid_verify_code));
				verifyEdit.requestFocus();
			} else {
				HashMap<String, String> params = new HashMap<>();
				params.put("code", String.valueOf(verifyCode));
				// String.valueOf turns a missing number into the text "null" rather than failing.
				params.put("mobile", String.valueOf(userMobile));
				params.put("type", "check_user");
				ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getCheckCodeUrl(), params, new VerifyCodeCallback());
			}
		}
	}

	/**
	 * Handles the code-check reply. A null result shows a generic failure toast, a non-zero code
	 * shows the server's message, and code 0 moves on to step two carrying the number and the
	 * accepted code.
	 */
	private final class VerifyCodeCallback extends ErrorInfoHandler {

		@Override
		public final void onRequestStart() {
			// Shows no title, is indeterminate and is not cancelable, so the dialog stays until
			// onFinish or onStop dismisses it.
			progressDialog = ProgressDialog.show(ChangeMobileActivity1.this, null, getString(R.string.activity_register_sending), true, false);
		}

		@Override
		public final void onOperationResult(OperationResult result) {
			if (result == null) {
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_register_fail);
			} else if (result.code != 0) {
				ToastUtils.showCenteredToast(getApplicationContext(), result.msg);
			} else {
				// finish runs before the next screen is started, so pressing back from step two
				// does not return here.
				finish();
				Bundle bundle = new Bundle();
				bundle.putString("user_mobile", userMobile);
				bundle.putString("verify", verifyCode);
				Navigator.openActivityWithExtras(ChangeMobileActivity1.this, ChangeMobileActivity2.class, bundle);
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
	 * Drives the resend lock on the main thread's message queue. Message 1 starts a countdown, and
	 * message 2 is one tick that schedules the next tick a second later.
	 */
	private final class CountdownHandler extends Handler {
		private int secondsLeft = 60;

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				// start countdown
				case 1:
					secondsLeft = 60;
					sendVerifyButton.setEnabled(false);
					sendVerifyButton.setText(getString(R.string.activity_register_count, String.valueOf(secondsLeft)));
					// Example: starting at 60, the first tick after one second shows 59. The
					// sixtieth tick brings secondsLeft to 0, re-enables the button and stops
					// rescheduling, so the lock lasts about 60 seconds.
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


	/**
	 * Handles the send-code reply. Success is the only place the countdown starts, so a failed
	 * send leaves the button enabled.
	 */
	private final class SendCodeCallback extends RequestResultCallback {

		@Override
		public final void onRequestStart() {
			super.onRequestStart();
			progressDialog = ProgressDialog.show(ChangeMobileActivity1.this, null, getString(R.string.activity_register_sending), true, false);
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
			countdownHandler.sendEmptyMessage(1);
			Logger.warn(className, "request verify success");
		}

		@Override
		public final void onFailure(int statusCode, String responseBody) {
			super.onFailure(statusCode, responseBody);
			// Status 9 gets its own message resource. Every other status is passed, with the
			// response body, to the generic error toast.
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
}
