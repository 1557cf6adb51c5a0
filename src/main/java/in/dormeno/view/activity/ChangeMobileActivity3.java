/*
 * Shows the final screen of the mobile-number change. Both confirm and cancel close it with no
 * transition animation.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class ChangeMobileActivity3 extends BaseActivity {

  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_3);
	}

    @OnClick(R.id.confirm) public void onConfirmClick(View view) {
        finish();
        exit();
    }

	@OnClick(R.id.cancel) public void onCancelClick(View view) {
        finish();
        exit();
	}

    /**
     * overridePendingTransition(0, 0) follows finish so that the closing animation is suppressed.
     */
    private void exit() {
        finish();
        overridePendingTransition(0, 0);
    }
}
