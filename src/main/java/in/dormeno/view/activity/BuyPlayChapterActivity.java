/*
 * Confirms buying one chapter of a game with gold and reports the outcome to the caller through a
 * "result" extra: 1 on success, 2 on failure, 3 on cancel, always with RESULT_OK. The game id,
 * chapter id and price come from intent extras read in onPostCreate. Confirm posts the token and
 * chapter id to the game's buy endpoint. The callback shows a progress dialog when the request
 * starts and dismisses it in onFinish.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.OperationResult;

import java.util.HashMap;

public class BuyPlayChapterActivity extends BaseActivity {

	private ProgressDialog progressDialog;
	@Bind(R.id.balance)
	TextView balanceText;
	@Bind(R.id.amount_tip)
	TextView amountText;

	/**
	 * Each of these defaults to 0 when its extra is missing.
	 */
	int gameId;
	int chapterId;
	int amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_play_chapter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.gameId = getIntent().getIntExtra("game_id", 0);
		this.chapterId = getIntent().getIntExtra("chapter_id", 0);
		this.amount = getIntent().getIntExtra("amount", 0);
		// The gold balance is read once here, when the views are first filled.
		this.balanceText.setText(getString(R.string.activity_buy_play_chapter_gold_amount, AccountPrefs.getGold()));
		this.amountText.setText(getString(R.string.activity_buy_play_chapter_amount_tip, this.amount));
	}

	@OnClick(R.id.go_charge)
	public void onGoChargeClick(View view) {
		Navigator.openActivity(this, BuyGoldActivity.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	@OnClick(R.id.confirm)
	public void onConfirmClick(View v) {
		ApiHelper api = ApiHelper.getInstance();
		BuyPlayCallback callback = new BuyPlayCallback();
		HashMap<String, String> params = new HashMap<>();
		params.put("token", String.valueOf(AccountPrefs.getToken()));
		params.put("chapter", String.valueOf(chapterId));
		// The URL is the play base URL, then "/", the game id and "/buy/"; the chapter id goes in
		// the form parameters.
		api.requestPost(this.ownerKey, ApiUrls.getPlayUrl() + "/" + gameId + "/buy/", params, callback);
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View v) {
		this.finishWithResult(3);
	}

	private void finishWithResult(int resultCode) {
		// Callers tell outcomes apart by the "result" extra, since the activity result code is
		// RESULT_OK in every case.
		Intent intent = new Intent();
		intent.putExtra("result", resultCode);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private final class BuyPlayCallback extends ErrorInfoHandler {

		@Override
		public final void onRequestStart() {
			BuyPlayChapterActivity.this.progressDialog = ProgressDialog.show(BuyPlayChapterActivity.this, null,
					BuyPlayChapterActivity.this.getString(R.string.activity_buy_play_chapter_in_progress), true, true);
		}

		@Override
		public final void onOperationResult(OperationResult result) {
			Logger.warn(className, "onSuccess:" + result);
			// A null result and a non-zero code both go to onFailure, so each ends with result 2
			// and a toast of the form "code:message"; a null result, for example, shows -1 before
			// the colon.
			if (result == null) {
				onFailure(-1, "请求接口错误！");
			} else if (result.code != 0) {
				onFailure(result.code, result.msg);
			} else {
				// The toast uses the application context, which stays valid after the activity
				// finishes just below.
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_buy_play_chapter_success);
				BuyPlayChapterActivity.this.finishWithResult(1);
			}
		}

		@Override
		public final void onFailure(int i, String s) {
			Logger.warn(className, "onFailure:" + i + " " + s);
			ToastUtils.showCenteredToast(getApplicationContext(), i + ":" + s);
			BuyPlayChapterActivity.this.finishWithResult(2);
		}

		@Override
		public final void onFinish() {
			if (BuyPlayChapterActivity.this.progressDialog != null) {
				BuyPlayChapterActivity.this.progressDialog.dismiss();
			}
		}
	}
}
