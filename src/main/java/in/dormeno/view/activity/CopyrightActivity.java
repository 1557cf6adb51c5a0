package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

/**
 * Shown in place of a book page that the server withholds for copyright reasons (code -21).
 */
public class CopyrightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        // The click is bound by annotation to R.id.back; finish() ends this screen without setting
        // a result.
        finish();
    }
}
