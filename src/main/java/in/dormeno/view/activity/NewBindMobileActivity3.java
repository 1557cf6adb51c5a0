/*
 * Screen showing a fixed layout whose confirm and cancel buttons both close it without an exit
 * transition.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class NewBindMobileActivity3 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_bind_mobile_3);
	}

	@OnClick(R.id.confirm)
	public void onConfirmClick(View view) {
		finish();
		finishWithoutAnimation();
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View view) {
		finish();
		finishWithoutAnimation();
	}

	/**
	 * Passing 0 for both animations suppresses the transition that would otherwise play when the
	 * screen closes.
	 */
	private void finishWithoutAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}
}
