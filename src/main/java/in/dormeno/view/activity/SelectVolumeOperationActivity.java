/*
 * Shows a small menu of up to three actions over a mask and hands the picked action back to the
 * caller as an activity result. Boolean extras read in setupStatusBar decide which of manage, edit
 * and delete appear. Every handler puts an int "operation" extra into a new Intent, sets RESULT_OK
 * and closes the screen without a transition. Manage gives 1001, edit 1002 and delete 1003, and
 * both the mask and cancel give 1004.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class SelectVolumeOperationActivity extends BaseActivity {
	@Bind(R.id.manage)
	TextView         manage;
	@Bind(R.id.edit)
	TextView         edit;
	@Bind(R.id.delete)
	TextView         delete;
	@Bind(R.id.cancel)
	TextView         cancel;

	/**
	 * Copies of the can_manage, can_edit and can_delete extras. Each defaults to false, so a
	 * caller that sends none of them gets a menu showing only cancel over the mask.
	 */
	boolean       canManage, canEdit, canDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_volume_operation);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		// The bound views are used right after these reads, so this must run after the layout has
		// been bound. Hidden rows use GONE rather than INVISIBLE, so they take no space in the
		// menu.
		canManage = getIntent().getBooleanExtra("can_manage", false);
		canEdit = getIntent().getBooleanExtra("can_edit", false);
		canDelete = getIntent().getBooleanExtra("can_delete", false);
		manage.setVisibility(canManage ? View.VISIBLE : View.GONE);
		edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
		delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
	}
	@OnClick(R.id.manage)
	public void onManageClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1001);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	@OnClick(R.id.edit)
	public void onEditClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1002);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	@OnClick(R.id.delete)
	public void onDeleteClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1003);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	@OnClick(R.id.mask)
	public void onMaskClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1004);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	/**
	 * Cancel sends the same 1004 as a mask tap and still uses RESULT_OK, so the caller has to read
	 * the operation extra, not the result code, to tell a dismissal from a choice.
	 */
	@OnClick(R.id.cancel)
	public void onCancelClick(View view) {
		Intent data = new Intent();
		data.putExtra("operation", 1004);
		setResult(Activity.RESULT_OK, data);
		finishNoAnimation();
	}
	/**
	 * overridePendingTransition(0, 0) right after finish turns off the exit animation, so the menu
	 * disappears at once.
	 */
	private void finishNoAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}
}
