/*
 * Shows the withdraw screen and sizes its background image to the full screen width with a
 * proportional height. The back button closes the screen.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.wallet_bg1)
    ImageView bgImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // bgImage is used directly here, so sizing depends on binding having already assigned it.
        int screenWidth = CommonUtils.getScreenWidth(getApplicationContext());
        // background spans the screen width at a 9:5 width-to-height ratio
        int imageHeight = (int) (screenWidth * 0.5555556F);

        // For example, a 1080-pixel-wide screen gives 1080 × 0.5555556 ≈ 600.00005, which the int
        // cast truncates to 600.
        ViewSizer.setSize(bgImage, screenWidth, imageHeight);
    }

    @OnClick(R.id.back) public void onBackClick(View v) {
        finish();
    }

}
