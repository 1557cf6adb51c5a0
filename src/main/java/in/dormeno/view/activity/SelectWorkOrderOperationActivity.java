/*
 * Presents a menu of two time-related actions over a mask and returns the choice through
 * setResult. Each handler builds an Intent with an int "operation" extra, sets RESULT_OK and
 * finishes without a transition. add_time gives 1005 and add_time_desc gives 1006, while both the
 * mask and cancel give 1004. Its own codes, 1005 and 1006, differ from the 1001 to 1003 used by
 * the other operation menus.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class SelectWorkOrderOperationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_order_operation);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
    }
    @OnClick(R.id.add_time)
    public void onAddTimeClick(View view) {
        Intent data = new Intent();
        data.putExtra("operation", 1005);
        setResult(Activity.RESULT_OK, data);
        finishNoAnimation();
    }
    @OnClick(R.id.add_time_desc)
    public void onAddTimeDescClick(View view) {
        Intent data = new Intent();
        data.putExtra("operation", 1006);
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
     * Cancel and mask both yield 1004 under RESULT_OK, so callers must compare the operation extra
     * to tell a dismissal from either add action.
     */
    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        Intent data = new Intent();
        data.putExtra("operation", 1004);
        setResult(Activity.RESULT_OK, data);
        finishNoAnimation();
    }
    /**
     * The zero arguments to overridePendingTransition, called right after finish, remove the exit
     * animation so the menu closes instantly.
     */
    private void finishNoAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }
}
