/*
 * Shows the splash layout, prepares the app data directory, loads ad settings, ad config and
 * splash images, then hands off to AdActivity. The startup requests run as a chain: the ad-switch
 * request's onFinish starts the ad-config request, a one-second timer and the splash-list request.
 * The storage-then-camera permission chain runs alongside them. The flags timerElapsed, dataLoaded
 * and navigationPending form a handshake. Whichever of the timer, the splash callback and the
 * permission chain ends last finds the other two flags set and calls loadSafeModeAndEnter. That
 * method fetches the safe-mode settings and then starts AdActivity with the splash list.
 */
package in.dormeno.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import in.dormeno.DataDirectory;
import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.SplashListCallback;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.NewAdvertisement;
import in.dormeno.model.bean.ResponseV4;
import in.dormeno.model.bean.SafeMode;
import in.dormeno.model.bean.Splash;
import in.dormeno.model.bean.adswitch.AdSwitch;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.manager.AdManager;
import in.dormeno.view.manager.SafeModeManager;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    // 延时
    Disposable disposable;

    /**
     * Set by the timer when it fires before both other halves are done. Example: permissions are
     * already granted, so navigationPending is true; the timer fires with no data yet, so this
     * becomes true; then the splash callback finishes, sees both flags, and enters.
     */
    boolean timerElapsed;
    /**
     * Set by SplashDataCallback.onFinish when the splash request ends before the timer and the
     * permission chain are both done.
     */
    boolean dataLoaded;
    /**
     * Set when the permission chain ends before the timer and the splash data are both done.
     */
    boolean navigationPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The result of mkdirs is ignored; if the directory cannot be made, createNewFile below
        // throws IOException, which is only printed.
        if (!DataDirectory.dataDir.exists()) {
            DataDirectory.dataDir.mkdirs();
        }
        // 创建 .nomedia 文件
        File noMediaFile = new File(DataDirectory.dataDir.getPath() + "/.nomedia");
        // By Android convention, a .nomedia file makes media scanners skip this directory.
        // createNewFile returns false when the file already exists, so later launches leave it as
        // is.
        try {
            //noinspection ResultOfMethodCallIgnored
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 广告开关
        HashMap switchParams = new HashMap<>();
        // Each ad request sends the device id and the login token.
        switchParams.put("device_id", CommonUtils.getDeviceId(DormeNoAppLike.getInstance()));
        switchParams.put("token", AccountPrefs.getToken());
        // Every URL in this class is read from ApiUrls prefs under its own key, falling back to
        // the root URL plus a fixed path.
        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPrefs().getString("ad_switch", ApiUrls.getRootUrl() + "/ad/switch/"), switchParams,
                new StringResponseHandler() {
                    @Override
                    public void onResponseBody(String s) {
                        ResponseV4 responseV4 = JSON.parseObject(s, ResponseV4.class);
                        // Only code 0 stores the switch; on any other code the server message is
                        // toasted and AdManager.adSwitch keeps whatever it held.
                        if (responseV4.getCode() == 0) {
                            final AdSwitch adSwitch = JSON.parseObject(responseV4.getData(), AdSwitch.class);
                            AdManager.getInstance().adSwitch = adSwitch;
                        } else {
                            Toast.makeText(getApplicationContext(), responseV4.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // The toast text is the failure code and message joined by a colon.
                        Toast.makeText(getApplicationContext(), i + ":" + s, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish() {
                        // The rest of startup hangs off this onFinish, so the timer and the splash
                        // request start only once the ad-switch request ends; the one-second
                        // minimum counts from then.
                        super.onFinish();
                        HashMap adParams = new HashMap<>();
                        adParams.put("device_id", CommonUtils.getDeviceId(DormeNoAppLike.getInstance()));
                        adParams.put("token", AccountPrefs.getToken());
                        adParams.put("multi", "1");
                        // Nothing waits for this response, so navigation can happen before
                        // AdManager.adData is filled.
                        ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getPrefs().getString("advertisement", ApiUrls.getRootUrl() + "/ad/config/"), adParams,
                                new StringResponseHandler() {
                                    @Override
                                    public void onResponseBody(String s) {
                                        Logger.warn(className, s);
                                        // The whole body is parsed as NewAdvertisement with no
                                        // code check, unlike the ad-switch response.
                                        NewAdvertisement advertisement = JSON.parseObject(s, NewAdvertisement.class);
                                        AdManager.getInstance().adData = advertisement;
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });

                        // The timer's half of the handshake. It enters only if the splash data has
                        // arrived and the permission chain is done; otherwise it records that the
                        // delay has passed. It runs on the main thread, as the other two halves do,
                        // so each half sees the flags the others set.
                        disposable = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // 加载
                                if (dataLoaded&& navigationPending) {
                                    loadSafeModeAndEnter();

                                } else {
                                    timerElapsed = true;
                                }
                            }
                        }, 1, TimeUnit.SECONDS);
                        // 请求闪屏
                        ApiHelper.getInstance().requestGetWithTimeout(ownerKey, 1000,
                                ApiUrls.getPrefs().getString("splash", ApiUrls.getRootUrl() + "/config/splashscreen/?equipment=2"), new SplashDataCallback());
                    }
                });

        // 权限获取

        boolean read_sdcard_granted = false;
        // Below API 23 permissions are granted at install time, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT < 23 ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            read_sdcard_granted = true;
        }
        if (read_sdcard_granted) {
            checkCameraPermission();
        } else {
            // Reaching here means API 23 or higher and not granted; the chain resumes in
            // onRequestPermissionsResult under request code 10.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                } else {
                    checkCameraPermission();
                }
            }
        }

    }

    /**
     * Second link of the permission chain; it always ends either by entering or by setting
     * navigationPending, unless it asks the user.
     */
    private void checkCameraPermission() {
        boolean camera_granted = false;
        if (Build.VERSION.SDK_INT < 23 ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera_granted = true;
        }
        if (camera_granted) {
            // The permission half of the handshake: it enters only if the timer and the splash
            // data are both done.
            if (timerElapsed && dataLoaded) {
                loadSafeModeAndEnter();
            } else {
                navigationPending = true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 11 returns to onRequestPermissionsResult, which finishes the
                    // chain.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11);
                } else {
                    if (timerElapsed && dataLoaded) {
                        loadSafeModeAndEnter();
                    } else {
                        navigationPending = true;
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // A grant is only logged; a denial does not stop startup, and the chain moves on
                // to the camera check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.warn(className, "granted sdcard success");
                }
                checkCameraPermission();
                break;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Logger.warn(className, "granted camera success");
                }
                // After the camera answer, granted or not, the chain goes straight to the
                // handshake without checking again.
                if (timerElapsed && dataLoaded) {
                    loadSafeModeAndEnter();
                } else {
                    navigationPending = true;
                }
                break;
        }
    }

    /**
     * Any of the three handshake halves may call this.
     */
    final void loadSafeModeAndEnter() {
        StringResponseHandler appSwitchCallback = new StringResponseHandler() {
            @Override
            public void onResponseBody(String s) {
                // The body is stored as parsed, with no response-code check.
                SafeMode safeMode = JSON.parseObject(s, SafeMode.class);
                SafeModeManager.getInstance().safeMode = safeMode;
            }

            @Override
            public void onFailure(int i, String s) {
            }

            // Leaving the splash screen happens in onFinish, so the app proceeds even when
            // the safe-mode request fails. In that case SafeModeManager keeps its previous
            // safeMode.
            @Override
            public void onFinish() {
                super.onFinish();
                finish();
                // splashes is still null if onSplashes never ran, for example when the splash
                // request failed.
                final Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                intent.putExtra("splash", (Serializable) splashes);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        };
        ApiHelper.getInstance().requestGet(className, ApiUrls.getPrefs().getString("safe_mode", ApiUrls.getRootUrl() + "/config/app_switch/"), appSwitchCallback);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the pending timer Runnable from running after the activity is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Written by SplashDataCallback.onSplashes and read only when AdActivity is started.
     */
    List<Splash> splashes;

    private final class SplashDataCallback extends SplashListCallback {

        @Override
        public void onRequestStart() {
            super.onRequestStart();
        }

        @Override
        public void onSplashes(List<Splash> splash) {
            splashes = splash;
        }

        @Override
        public void onFailure(int code, String message) {
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The data half of the handshake: it runs after success and after failure, so a failed
            // splash request still lets the app proceed.
            if (timerElapsed && navigationPending) {
                loadSafeModeAndEnter();
            } else {
                dataLoaded = true;
            }
        }
    }
}
