/*
 * Shows a notice layout that closes when the user taps either the OK button or the background;
 * both handlers just finish the activity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class NoticeShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_show);
    }

    @OnClick(R.id.bt_ok)
    public void onOkClick(View view) {
        finish();
    }

    /**
     * Tapping the background closes the notice the same way OK does.
     */
    @OnClick(R.id.ll_bg)
    public void onBgClick(View view) {
        finish();
    }
}
