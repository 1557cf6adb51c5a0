/*
 * Presents a sheet of content operations and returns the choice as the activity result. Four
 * boolean extras, can_save, can_post, can_update and can_delete, decide which rows show; cancel is
 * always left visible. Each row, cancel and the mask set RESULT_OK with an int "operation" extra
 * and close through dismiss.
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

public class SelectContentOperationActivity
    extends BaseActivity {

    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.post)
    TextView post;
    @Bind(R.id.update)
    TextView update;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.cancel)
    TextView cancel;

    boolean canSave;
    boolean canPost;
    boolean canUpdate;
    boolean canDelete;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_content_operation);
    }

    /**
     * Runs in the base class's status bar hook rather than in onCreate, so the bound TextViews
     * must be set by then; otherwise setVisibility would throw. Any missing extra reads as false
     * and hides its row. For example, passing only can_post=true shows post but hides save, update
     * and delete.
     */
    @Override
    protected final void setupStatusBar(final Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        canSave = getIntent().getBooleanExtra("can_save", false);
        canPost = getIntent().getBooleanExtra("can_post", false);
        canUpdate = getIntent().getBooleanExtra("can_update", false);
        canDelete = getIntent().getBooleanExtra("can_delete", false);

        save.setVisibility(canSave ? View.VISIBLE : View.GONE);
        post.setVisibility(canPost ? View.VISIBLE : View.GONE);
        update.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
        delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.save)
    public void onSaveClick(final View view) {
        final Intent intent = new Intent();
        // Codes used: save 1001, post 1002, update 1003, delete 1004. Mask and cancel both send
        // 1005, so the caller sees those two as one outcome.
        intent.putExtra("operation", 1001);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.post)
    public void onPostClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1002);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.update)
    public void onUpdateClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1003);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.mask)
    public void onMaskClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1005);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(final View view) {
        final Intent intent = new Intent();
        intent.putExtra("operation", 1005);
        setResult(RESULT_OK, intent);
        dismiss();
    }

    private void dismiss() {
        // Ends without a closing animation, since both transition resources passed are 0.
        finish();
        overridePendingTransition(0, 0);
    }
}
