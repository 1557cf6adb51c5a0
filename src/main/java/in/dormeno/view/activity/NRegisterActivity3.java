/*
 * Final registration screen. Each of its buttons closes it and opens the personal profile screen
 * for a result, with request code 1000.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;

/**
 * 注册完成页
 */
public class NRegisterActivity3 extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_register_3);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        finish();
        Navigator.openActivityForResultAnim(this, PersonalProfileActivity.class, 1000);
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        // Cancel does exactly what confirm does, so either button leads to the profile screen.
        finish();
        Navigator.openActivityForResultAnim(this, PersonalProfileActivity.class, 1000);
    }
}
