/*
 * Presents a two-action menu over a mask and returns the choice to the caller through setResult.
 * Each handler builds an Intent carrying an int "operation" extra, sets RESULT_OK and finishes
 * without a transition. edit_recommend gives 1001 and remove gives 1002, while both the mask and
 * cancel give 1003.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class SelectWorkOperationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_work_operation);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
	}
	@OnClick(R.id.edit_recommend)
	public void onEditRecommendClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1001);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	@OnClick(R.id.remove)
	public void onRemoveClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1002);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	@OnClick(R.id.mask)
	public void onMaskClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1003);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	/**
	 * Same 1003 as a mask tap and also under RESULT_OK, so the caller can tell a dismissal from a
	 * choice only by the operation value.
	 */
	@OnClick(R.id.cancel)
	public void onCancelClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1003);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	/**
	 * Passing 0, 0 to overridePendingTransition right after finish disables the exit animation.
	 */
	private void finishNoAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}
}
