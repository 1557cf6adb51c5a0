/*
 * Options screen where the user picks one action for a book. The caller's boolean extras decide
 * which of the save, delete, edit and finish buttons are shown. Every choice, including
 * cancelling, ends the screen with RESULT_OK and an integer operation extra for the caller to act
 * on.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

/**
 * 选择书籍操作
 */
public class SelectBookOperationActivity extends BaseActivity {

  @Bind(R.id.save) TextView save;
  @Bind(R.id.delete) TextView delete;
  @Bind(R.id.edit) TextView edit;
  @Bind(R.id.cancel) TextView cancel;
  @Bind(R.id.finish) TextView finish;

  boolean canSave;
  boolean canDelete;
  boolean canEdit;
  boolean canFinish;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_book_operation);
  }

  /**
   * Missing extras default to false, so a caller that sets none sees only the cancel button, which
   * is never hidden here.
   */
  @Override protected final void setupStatusBar(Bundle savedInstanceState) {
    super.setupStatusBar(savedInstanceState);
    canSave = getIntent().getBooleanExtra("can_save", false);
    canDelete = getIntent().getBooleanExtra("can_delete", false);
    canEdit = getIntent().getBooleanExtra("can_edit", false);
    canFinish = getIntent().getBooleanExtra("can_finish", false);

    save.setVisibility(canSave ? View.VISIBLE : View.GONE);
    delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    finish.setVisibility(canFinish ? View.VISIBLE : View.GONE);
  }

  /**
   * Operation codes: save 1001, edit 1002, delete 1003, cancel or the mask 1004, finish 1005.
   */
  @OnClick(R.id.save) public void onSaveClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1001);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  @OnClick(R.id.delete) public void onDeleteClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1003);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  @OnClick(R.id.edit) public void onEditClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1002);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  /**
   * The mask reports the same 1004 code as cancel, so callers cannot tell them apart.
   */
  @OnClick(R.id.mask) public void onMaskClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1004);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  @OnClick(R.id.cancel) public void onCancelClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1004);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  @OnClick(R.id.finish) public void onFinishClick(View view) {
    Intent data = new Intent();
    data.putExtra("operation", 1005);
    setResult(RESULT_OK, data);
    closeActivity();
  }

  /**
   * overridePendingTransition(0, 0) right after finish turns off the closing animation.
   */
  private void closeActivity() {
    finish();
    overridePendingTransition(0, 0);
  }
}
