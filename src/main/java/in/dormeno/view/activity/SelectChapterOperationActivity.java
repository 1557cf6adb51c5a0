/*
 * Presents a sheet of chapter operations and reports the chosen one through the activity result.
 * The caller's can_create, can_delete and can_edit extras decide which option rows are shown. Each
 * visible option, cancel and the mask set RESULT_OK with an int "operation" extra, then close
 * through dismiss without animation.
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

public class SelectChapterOperationActivity
    extends BaseActivity {

    @Bind(R.id.create)
    TextView create;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.cancel)
    TextView cancel;

    boolean canCreate;
    boolean canDelete;
    boolean canEdit;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_draft_operation);
    }

    /**
     * Reads the flags and sets visibility inside the base class's status bar hook. The bound
     * TextViews must already be set when this runs, or setVisibility would throw. A missing extra
     * counts as false and hides that row; cancel is never hidden here.
     */
    @Override
    protected final void setupStatusBar(final Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        canCreate = getIntent().getBooleanExtra("can_create", false);
        canDelete = getIntent().getBooleanExtra("can_delete", false);
        canEdit = getIntent().getBooleanExtra("can_edit", false);

        create.setVisibility(canCreate ? View.VISIBLE : View.GONE);
        delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.create)
    public void onCreateClick(final View view) {
        final Intent intent = new Intent();
        // Codes used: create 1001, delete 1002, edit 1003. Mask and cancel both send 1004, so the
        // caller cannot tell those two apart.
        intent.putExtra("operation", 1001);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1002);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.edit)
    public void onEditClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1003);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.mask)
    public void onMaskClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    private void dismiss() {
        finish();
        overridePendingTransition(0, 0);
    }
}
