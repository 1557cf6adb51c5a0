/*
 * A screen that sets the activity_download layout when created and closes when its back view is
 * clicked, through the handler its view binder wires up.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;

public class DownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }
}
