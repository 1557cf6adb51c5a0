/*
 * Shows the charge guide layout once and closes it without animation when the user taps the
 * overlay.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.model.prefs.SettingsPrefs;

public class ChargeGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_tip);

		// 标记引导已显示.
		SettingsPrefs.getInstance(getApplicationContext())
				.prefs
				.edit()
				.putBoolean("charge_guide", false)
				.apply();
	}

	@OnClick (R.id.overlay)
	public void onOverlayClick(View view) {
		finish();
		overridePendingTransition(0, 0);
	}
}
