/*
 * Runs the settings screen. setupStatusBar reads stored preferences into boolean fields and
 * mirrors them onto the bound checkboxes; it also fills in the cache-size and version labels. Each
 * toggle handler flips its field, re-checks its checkbox and writes the new value back to
 * SettingsPrefs, so field, checkbox and stored value move together. The two push toggles also post
 * both push flags to the server through updatePushSettings. The text size and font rows open
 * TextSizeDialog and TextTypeDialog, which read the option arrays loaded here and save the chosen
 * index themselves.
 */
package in.dormeno.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.iqingstat.service.StatisticsManager;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;

import java.util.HashMap;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * All bound fields are filled by SettingActivity$$ViewBinder from the same ids. The first five
     * are public and the rest package-private; the binder, being in this package, reaches both.
     */
    @Bind(R.id.screen_on_checkbox)
    public CheckBox screenOnCheckbox;

    @Bind(R.id.hide_bar_checkbox)
    public CheckBox hideNavBarCheckbox;

    @Bind(R.id.book_update_push_checkbox)
    public CheckBox pushBookUpdateCheckbox;

    @Bind(R.id.bf_push_checkbox)
    public CheckBox pushBfCheckbox;

    @Bind(R.id.cache_text)
    public TextView cacheText;

    @Bind(R.id.check_update_text)
    TextView checkUpdateText;

    /**
     * Shown only when an account is logged in; setupStatusBar sets this once.
     */
    @Bind(R.id.push_setting_layout)
    View pushSettingLayout;

    /**
     * Shown only when dev mode is on. The flag is read once, so the layout does not change while
     * the screen stays open.
     */
    @Bind(R.id.dev_setting_layout)
    View devSettingLayout;

    @Bind(R.id.is_test_server_checkbox)
    CheckBox isTestServerCheckbox;

    @Bind(R.id.enable_log_checkbox)
    CheckBox enableLogCheckbox;

    @Bind(R.id.enable_stat_checkbox)
    CheckBox enableStatCheckbox;

    @Bind(R.id.volume_control_checkbox)
    CheckBox volumeControlCheckbox;

    @Bind(R.id.volume_control_layout)
    RelativeLayout volumeControlLayout;

    /**
     * In-memory copies of the stored flags. Each toggle handler flips one of these and treats it,
     * not the stored value, as the current state, so they must be loaded in setupStatusBar before
     * any click.
     */
    boolean bfPushEnabled;
    boolean bookUpdatePushEnabled;
    boolean devModeEnabled;
    boolean screenOnEnabled;
    boolean testServerEnabled;
    boolean logEnabled;
    boolean statEnabled;
    boolean volumeControlEnabled;
    boolean hideNavBarEnabled;
    /**
     * Labels for the text size and font dialogs. The dialogs read them through the activity, so
     * they are null until setupStatusBar has run.
     */
    String[] textSizeOptions;
    String[] textTypeOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the ids that the binder and setupStatusBar depend on.
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        textSizeOptions = getResources().getStringArray(R.array.text_size);
        textTypeOptions = getResources().getStringArray(R.array.text_type);

        screenOnEnabled = SettingsPrefs.getInstance(getApplicationContext()).isAlwaysOn();
        hideNavBarEnabled = SettingsPrefs.getInstance(getApplicationContext()).isHideNavBar();
        bookUpdatePushEnabled = SettingsPrefs.getInstance(getApplicationContext()).isNotifyBookUpdate();
        bfPushEnabled = SettingsPrefs.getInstance(getApplicationContext()).isNotifyBf();

        devModeEnabled = SettingsPrefs.getInstance().isDev();
        testServerEnabled = SettingsPrefs.getInstance().isTestServer();
        logEnabled = SettingsPrefs.getInstance().isEnableLog();
        statEnabled = SettingsPrefs.getInstance().isEnableStat();
        volumeControlEnabled = SettingsPrefs.getInstance().isEnableVolume();

        // Checkboxes show the loaded flags; from here the handlers keep the two in step.
        screenOnCheckbox.setChecked(screenOnEnabled);
        hideNavBarCheckbox.setChecked(hideNavBarEnabled);
        pushBookUpdateCheckbox.setChecked(bookUpdatePushEnabled);
        pushBfCheckbox.setChecked(bfPushEnabled);

        // Push rows appear only for a logged-in account; updatePushSettings sends that account's
        // token.
        pushSettingLayout.setVisibility(AccountPrefs.isLoggedIn() ? View.VISIBLE : View.GONE);

        // Stays 0 if measuring the cache fails, so the label then shows the formatted size of zero
        // bytes.
        long cacheSize = 0;
        try {
            cacheSize = org.apache.commons.io.FileUtils.sizeOfDirectory(getCacheDir());
        } catch (Exception ignore) {
        }

        cacheText.setText(getString(R.string.activity_setting_clear_cache, DisplayFormatter.formatFileSize(cacheSize)));

        // Left empty when the package lookup fails, so the check-update label is then filled with
        // an empty version.
        String currentVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdateText.setText(getString(R.string.activity_setting_check_update, currentVersion));

        devSettingLayout.setVisibility((devModeEnabled ? View.VISIBLE : View.GONE));

        isTestServerCheckbox.setChecked(testServerEnabled);
        enableLogCheckbox.setChecked(logEnabled);
        enableStatCheckbox.setChecked(statEnabled);
        volumeControlCheckbox.setChecked(volumeControlEnabled);
    }

    /**
     * 点击了 返回 按钮
     *
     * @param view view
     */
    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 点击了 设置字号 按钮
     *
     * @param view view
     */
    @OnClick(R.id.set_text_size)
    public void onSetTextSizeClick(View view) {
        TextSizeDialog dialog = new TextSizeDialog(this);
        // Each show uses a fresh random tag, so no earlier dialog can be looked up by tag.
        dialog.show(getFragmentManager(), String.valueOf(Math.random()));
    }


    /**
     * 点击了 设置字体 按钮
     *
     * @param view view
     */
    @OnClick(R.id.set_text_type)
    public void onSetTextTypeClick(View view) {
        TextTypeDialog dialog = new TextTypeDialog(this);
        dialog.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    /**
     * 点击了 设置屏幕常亮 的布局
     *
     * @param view view
     */
    @OnClick(R.id.screen_on_layout)
    public void onScreenOnClick(View view) {
        // Flip, mirror on the checkbox, then persist. Because the field is the source of truth,
        // two clicks bring the stored value back to where it started.
        screenOnEnabled = !screenOnEnabled;
        screenOnCheckbox.setChecked(screenOnEnabled);
        // Written straight into the preferences under "alwayson" rather than through a setter;
        // apply() stores the value asynchronously.
        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("alwayson", screenOnEnabled).apply();
    }

    /**
     * 点击了 隐藏底部导航 的布局
     *
     * @param view view
     */
    @OnClick(R.id.hide_bar_layout)
    public void onHideNavBarClick(View view) {
        hideNavBarEnabled = !hideNavBarEnabled;
        hideNavBarCheckbox.setChecked(hideNavBarEnabled);
        // Same direct write, under the "hide_nav_bar" key.
        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("hide_nav_bar", hideNavBarEnabled).apply();
    }

    /**
     * 点击了 清除缓存 的布局
     *
     * @param view view
     */
    @OnClick(R.id.clear_cache_layout)
    public void onClearCacheClick(View view) {
        // deleteQuietly removes the cache directory and its contents, ignoring errors. The size is
        // then measured again, so the label shows whatever remains.
        org.apache.commons.io.FileUtils.deleteQuietly(getCacheDir());
        cacheText.setText(getString(R.string.activity_setting_clear_cache, DisplayFormatter.formatFileSize(org.apache.commons.io.FileUtils.sizeOfDirectory(getCacheDir()))));
    }


    /**
     * 点击了 推送书籍更新 的布局
     *
     * @param view view
     */
    @OnClick(R.id.push_setting_book_update_layout)
    public void onBookUpdateClick(View view) {
        bookUpdatePushEnabled = !bookUpdatePushEnabled;
        pushBookUpdateCheckbox.setChecked(bookUpdatePushEnabled);
        // Persist before calling updatePushSettings, which reads both flags back from
        // SettingsPrefs rather than from these fields.
        SettingsPrefs.getInstance(getApplicationContext()).setNotifyBookUpdate(bookUpdatePushEnabled);

        updatePushSettings();
    }

    /**
     * 点击了 推送 bf 的布局
     *
     * @param view view
     */
    @OnClick(R.id.push_setting_bf_layout)
    public void onBfClick(View view) {
        bfPushEnabled = !bfPushEnabled;
        pushBfCheckbox.setChecked(bfPushEnabled);

        // Persisted before the server update for the same reason as the book-update toggle.
        SettingsPrefs.getInstance(getApplicationContext()).setNotifyBf(bfPushEnabled);

        updatePushSettings();
    }

    /**
     * 点击了 关于 的布局
     *
     * @param view view
     */
    @OnClick(R.id.about_layout)
    public void onAboutClick(View view) {
        Navigator.openActivity(this, AboutActivity.class);
    }

    /**
     * 点击了 隐私政策 的布局
     *
     * @param view view
     */
    @OnClick(R.id.privacy_layout)
    public void onPrivacyClick(View view) {
        Bundle bundle = new Bundle();
        // IntentActivity receives the page address under the "url" key; the registration row below
        // does the same with its own page.
        bundle.putString("url", "https://www.novelreader.example/info/#/privacy");

        Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
    }

    /**
     * 点击了 用户注册须知 的布局
     *
     * @param view view
     */
    @OnClick(R.id.registration_layout)
    public void onRegistrationClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.novelreader.example/info/#/registration");

        Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
    }

    /**
     * 点击了 检查更新 的布局
     *
     * @param view view
     */
    @OnClick(R.id.check_update_layout)
    public void onCheckUpdateClick(View view) {
        // Hands the version check to the upgrade library; the label set in setupStatusBar is not
        // changed here.
        com.tencent.bugly.beta.Beta.checkUpgrade();
    }

    /**
     * 点击了 测试服务器 的布局
     *
     * @param view view
     */
    @OnClick(R.id.is_test_server_layout)
    public void onTestServerLayoutClick(View view) {
        testServerEnabled = !testServerEnabled;
        isTestServerCheckbox.setChecked(testServerEnabled);

        // Stored under "is_test_server"; the only other effect on screen is the checkbox.
        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("is_test_server", testServerEnabled).apply();
    }

    /**
     * 点击了log布局
     *
     * @param view view
     */
    @OnClick(R.id.enable_log_layout)
    public void onEnableLogLayoutClick(View view) {
        logEnabled = !logEnabled;
        enableLogCheckbox.setChecked(logEnabled);

        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("enable_log", logEnabled).apply();
    }

    /**
     * 点击了stat布局
     *
     * @param view view
     */
    @OnClick(R.id.enable_stat_layout)
    public void onEnableStatLayoutClick(View view) {
        statEnabled = !statEnabled;
        enableStatCheckbox.setChecked(statEnabled);

        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("enable_stat", statEnabled).apply();
        // Besides being persisted, the statistics manager is switched right away.
        StatisticsManager.getInstance().setEnabled(statEnabled);
    }

    /**
     * 点击了 音量键控制 的布局
     *
     * @param view view
     */
    @OnClick(R.id.volume_control_layout)
    public void onVolumeLayoutClick(View view) {
        volumeControlEnabled = !volumeControlEnabled;
        volumeControlCheckbox.setChecked(volumeControlEnabled);

        // Stored under "enable_volume"; this row is also bound as the volumeControlLayout field.
        SettingsPrefs.getInstance(getApplicationContext()).prefs.edit().putBoolean("enable_volume", volumeControlEnabled).apply();
    }

    /**
     * 点击了自动追订管理
     *
     * @param view v
     */
    @OnClick(R.id.auto_subscribe_setting_manage_layout)
    public void onSubscribeClick(View view) {
        // Login status is checked on each click, so a user who logs in elsewhere reaches the
        // manage screen on the next tap.
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(this, ManageAutoSubscribeActivity.class);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * 将新的推送设置提交到服务器
     */
    private void updatePushSettings() {
        // Both flags come from storage, so a toggle must be persisted before this call.
        boolean notifyBf = SettingsPrefs.getInstance(getApplicationContext()).isNotifyBf();
        boolean notifyBookUpdate = SettingsPrefs.getInstance(getApplicationContext()).isNotifyBookUpdate();

        // Example: bf on and book updates off sends bf="true" and book="false" along with the
        // token.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("bf", String.valueOf(notifyBf));
        params.put("book", String.valueOf(notifyBookUpdate));

        // The endpoint comes from the "update_push_settings" entry in the ApiUrls prefs when
        // present; otherwise it is the root URL plus "/update_push_settings/".
        ApiHelper.getInstance().requestPost(
                ownerKey,
                ApiUrls.getPrefs().getString("update_push_settings", ApiUrls.getRootUrl() + "/update_push_settings/"),
                params,
                new StringResponseHandler() {
                    // The reply is only logged, and the local settings are kept whether the post
                    // succeeds or fails.
                    @Override
                    public final void onResponseBody(String result) {
                        Logger.warn(className, "onSuccess:" + result);
                    }

                    @Override
                    public final void onFailure(int statusCode, String error) {
                        Logger.warn(className, "onFailure:" + statusCode + " msg:" + error);
                    }
                });
    }
}
