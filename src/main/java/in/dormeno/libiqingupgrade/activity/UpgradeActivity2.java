/*
 * Shows an upgrade prompt built from the UpgradeInfoResponse passed in the starting Intent, and
 * finishes at once if none is passed. onCreate fills the title, the Base64-decoded memo, the
 * update time and the version, then wires both buttons. The update button installs an APK that
 * ApkDownloader already holds and isApkValid accepts, or else starts a download through it. When
 * force is 1 the prompt cannot be dismissed. The ignore button is hidden, and back needs two quick
 * presses, which only moves the task to the background.
 */
package in.dormeno.libiqingupgrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import in.dormeno.libiqingupgrade.AppUtils;
import in.dormeno.libiqingupgrade.R;
import in.dormeno.libiqingupgrade.a.ApkDownloader;
import in.dormeno.libiqingupgrade.a.DownloadStartAction;
import in.dormeno.libiqingupgrade.bean.UpgradeInfoResponse;

import java.io.File;

public class UpgradeActivity2 extends AppCompatActivity {

    /**
     * Set once in onCreate and read later by both click listeners and by onBackPressed.
     */
    UpgradeInfoResponse upgradeInfo;

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast, because the current time minus 0 is far above 1500.
     */
    private long lastBackTime = 0;
    private View splitView;
    private TextView memoView, titleView, versionCodeView, updateTimeView;
    private TextView updateButton, ignoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgradge2);
        titleView = (TextView) findViewById(R.id.tv_title);
        versionCodeView = (TextView) findViewById(R.id.tv_versioncode);
        updateTimeView = (TextView) findViewById(R.id.tv_updatetime);
        memoView = (TextView) findViewById(R.id.tv_memo);
        updateButton = (TextView) findViewById(R.id.tv_update);
        ignoreButton = (TextView) findViewById(R.id.tv_ignore);
        splitView = findViewById(R.id.v_splite);


        Intent intent = getIntent();
        // The caller must put a Serializable UpgradeInfoResponse under the key "update".
        upgradeInfo = (UpgradeInfoResponse) intent.getSerializableExtra("update");
        if (null != upgradeInfo) {
            titleView.setText(upgradeInfo.getVersionname());
            // The memo field holds Base64 text. The decoded bytes are turned into a String with
            // the platform default charset.
            memoView.setText(new String(Base64.decode(upgradeInfo.getMemo(), Base64.DEFAULT)));
            updateTimeView.setText("更新时间：" + upgradeInfo.getUpdatedTime());
            versionCodeView.setText("版本:" + upgradeInfo.getVersioncode());
            // Only the value 1 hides the ignore button and its divider. Every other value shows
            // them.
            if (upgradeInfo.getForce() == 1) {
                ignoreButton.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
            } else {
                ignoreButton.setVisibility(View.VISIBLE);
                splitView.setVisibility(View.VISIBLE);
            }

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore clicks that come within 2 seconds of the previous one
                    long currentTime = System.currentTimeMillis();
                    // AppUtils.lastCheckTime is static and shared, and it is updated even when a
                    // click is rejected. So steady tapping keeps being rejected. For example,
                    // clicks at 0 ms, 1500 ms and 3000 ms leave gaps of 1500 ms each, so the
                    // second and third are both ignored.
                    boolean fastClick = currentTime - AppUtils.lastCheckTime < 2000;
                    AppUtils.lastCheckTime = currentTime;
                    if (!fastClick) {
                        ApkDownloader downloader = ApkDownloader.getInstance(UpgradeActivity2.this);
                        Context context = UpgradeActivity2.this;
                        // While a download is running, a click only shows a "downloading" toast
                        // and does not start another download.
                        if (!downloader.downloading) {
                            File apkFile = downloader.getApkFile(upgradeInfo);
                            // A file that is already downloaded and passes isApkValid is installed
                            // straight away. Otherwise it is downloaded again.
                            if (ApkDownloader.isApkValid(apkFile, upgradeInfo)) {
                                context.startActivity(AppUtils.buildInstallIntent(context, apkFile));
                            } else {
                                // The save directory is prepared before the download writes
                                // apkFileName into it.
                                AppUtils.preparePath(downloader.apkDir);
                                // Nothing runs until subscribe is called. DownloadStartAction
                                // receives the downloader, the context and the upgrade info.
                                ApkDownloader.downloadApk(context, upgradeInfo.getUrl(), downloader.apkFileName, downloader.apkDir)
                                        .subscribe(new DownloadStartAction(downloader, context, upgradeInfo));
                            }
                        } else {
                            Toast.makeText(context, "下载中...", Toast.LENGTH_SHORT).show();
                        }
                        // This runs on every accepted click, whether it installed, downloaded or
                        // only showed the toast. Only force 0 closes the prompt. Any other value
                        // keeps it open.
                        if(upgradeInfo.getForce()==0){
                            finish();
                        }
                    }
                }
            });
            ignoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            // With no upgrade info there is nothing to show, so the activity closes before any
            // listener is set.
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back behaves normally only when force is 0. Otherwise, a press at 10000 ms with
        // lastBackTime 0 shows the toast and stores 10000. A second press at 11000 ms is within
        // 1500 ms, so moveTaskToBack(true) sends the task to the background without finishing the
        // activity.
        if (upgradeInfo.getForce() == 0) {
            super.onBackPressed();
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > 1500) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackTime = currentTime;
            } else {
                moveTaskToBack(true);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
