/*
 * Shows a choice panel. The intent's can_delete, can_edit and can_modify_whisper flags decide
 * whether the delete, edit and whisper options are visible, and each flag defaults to hidden.
 * Every click sets RESULT_OK with an operation code in the result intent: whisper 1006, delete
 * 1003, edit 1004, and cancel and the mask both 1005. The screen then closes without a transition
 * animation.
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
 * 选择章节 弹出的选择框
 */
public class SelectVolumeChaptersActivity extends BaseActivity {

    @Bind(R.id.cancel)
    TextView cancel;

    @Bind(R.id.whisper)
    TextView whisper;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.delete)
    TextView delete;

    /**
     * 可以修改悄悄话
     */
    boolean canModifyWhisper;

    /**
     * 可以编辑
     */
    boolean canEdit;
    /**
     * 可以删除
     */
    boolean canDelete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_volume_chapters);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        canDelete = getIntent().getBooleanExtra("can_delete", false);
        canEdit = getIntent().getBooleanExtra("can_edit", false);
        canModifyWhisper = getIntent().getBooleanExtra("can_modify_whisper", false);

        // GONE, rather than INVISIBLE, also frees the hidden options' space in the layout.
        this.whisper.setVisibility(canModifyWhisper ? View.VISIBLE : View.GONE);
        this.delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        this.edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.whisper)
    public void onWhisperClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1006);
        setResult(RESULT_OK, intent);
        finishWithResult();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1003);
        setResult(RESULT_OK, intent);
        finishWithResult();
    }

    @OnClick(R.id.edit)
    public void onEditClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(RESULT_OK, intent);
        finishWithResult();
    }

    @OnClick(R.id.mask)
    public void onMaskClick(View view) {
        Intent intent = new Intent();
        // A tap on the mask returns the same code as cancel, so the caller cannot tell the two
        // apart.
        intent.putExtra("operation", 1005);
        setResult(RESULT_OK, intent);
        finishWithResult();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1005);
        setResult(RESULT_OK, intent);
        finishWithResult();
    }

    private void finishWithResult() {
        finish();
        // Passing zero for both animations right after finish drops the exit animation.
        overridePendingTransition(0, 0);
    }
}
