/*
 * Shows the coin ranking layout with a back control that closes the screen; this class holds no
 * other logic.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class CoinRankActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_rank);
	}

	@OnClick(R.id.back)
	public void onBackClick(View view) {
		// 关闭页面.
		finish();
	}
}
