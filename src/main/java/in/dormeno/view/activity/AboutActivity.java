/*
 * Shows the about screen, where both update rows display the installed version name. Taps on the
 * rows, the logo and the submit notice entry start update checks, a dev unlock and a web page.
 * Bound views are filled in setupStatusBar, so they must already be bound when that runs.
 * clickCount and lastClickTime are used only by the logo handler.
 */
package in.dormeno.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.libiqingupgrade.UpgradeManager;
import in.dormeno.model.prefs.SettingsPrefs;

/**
 * 关于页
 */
public class AboutActivity extends BaseActivity {
    @Bind(R.id.check_update_text)
    TextView checkUpdateText;
    @Bind(R.id.check_update_beta_text)
    TextView checkBetaUpdateText;

    /**
     * Counts logo taps that come less than one second after the previous tap; the code only ever
     * increments it.
     */
    int clickCount;
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Falls back to an empty string if the package lookup fails, so both rows still get their
        // text, just without a version.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        checkUpdateText.setText(getString(R.string.activity_setting_check_update, appVersionName));
        checkBetaUpdateText.setText(getString(R.string.activity_setting_check_update_beta, appVersionName));
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.logo)
    public void onLogoClick(View view) {
        if (!SettingsPrefs.getInstance().isDev()) {
            // 开发人员彩蛋
            long now = System.currentTimeMillis();
            // Example: lastClickTime starts at 0, so the first tap never counts. Eight taps, each
            // under a second apart, bring the count to 7 on the eighth tap and unlock dev mode.
            if (now - lastClickTime < 1000L) {
                clickCount += 1;
            }
            lastClickTime = now;
            if (clickCount >= 7L) {
                // Writes the is_dev flag straight into the settings preferences. Once isDev
                // reports true, the outer check makes further logo taps do nothing.
                SettingsPrefs.getInstance().prefs.edit().putBoolean("is_dev", true).apply();
                ToastUtils.showCenteredToast(this.getApplicationContext(), "unlock dev");
            }
        }
    }

    @OnClick(R.id.submit_notice_layout)
    public void onSubmitNoticeClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the submit notice page bundled in the app assets, passed to WebActivity under the
        // url key.
        bundle.putSerializable("url", "file:///android_asset/submit_notice.html");
        Navigator.openActivityWithExtras(this, WebActivity.class, bundle);
    }

    @OnClick(R.id.check_update_layout)
    public void onCheckUpdateClick(View view) {
        Beta.checkUpgrade();
    }

    @OnClick(R.id.check_update_beta_layout)
    public void onCheckBetaUpdateClick(View view) {
       // The beta row calls UpgradeManager with true and 0, while the regular row uses
       // Beta.checkUpgrade.
       UpgradeManager.checkUpdate(true,0);
    }

}
