/*
 * Offers a small set of operations and reports the pick to the caller as an integer "operation"
 * extra with RESULT_OK. Each handler builds its own result Intent and closes through
 * finishWithoutAnimation.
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

public class SelectFavouriteOperationActivity extends BaseActivity {
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.edit_introduce)
    TextView editIntroduce;
    @Bind(R.id.edit_order)
    TextView editOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_favourite_operation);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
    }

    /**
     * overridePendingTransition(0, 0) comes right after finish() so the closing transition is
     * suppressed.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({2131559121})
    public void onEditIntroduceClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1001);
        setResult(-1, intent);
        finishWithoutAnimation();
    }

    @OnClick({2131559122})
    public void onEditOrderClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1002);
        setResult(-1, intent);
        finishWithoutAnimation();
    }

    /**
     * The mask tap and the cancel button both send 1004, so the caller cannot tell them apart.
     * Both still return RESULT_OK rather than a cancelled result.
     */
    @OnClick({2131559111})
    public void onMaskClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(-1, intent);
        finishWithoutAnimation();
    }

    @OnClick({2131558576})
    public void onCancelClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", 1004);
        setResult(-1, intent);
        finishWithoutAnimation();
    }
}
