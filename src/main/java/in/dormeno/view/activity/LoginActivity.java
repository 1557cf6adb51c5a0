/*
 * Runs the login screen over shared state: countryCode comes from the spinner, shareMedia from
 * whichever third-party button was pressed, and progressDialog from whichever request started
 * last. setupStatusBar creates shareApi, the platform-info listener and the spinner wiring, so it
 * must run before any button handler. The phone route validates input, adds a country prefix and
 * posts. The third-party route passes through OauthVerifyListener and then PlatformInfoListener,
 * which builds a ThirdPartyUser and posts it. A successful response runs LoginRequestCallback,
 * then LoginSuccessCallback, then BindingCheckCallback, each starting the next request.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BindingStatusListHandler;
import in.dormeno.control.api.callback.UserHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.iqingstat.service.StatisticsManager;
import in.dormeno.model.bean.BindingStatus;
import in.dormeno.model.bean.ThirdPartyUser;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.adapter.CountryCodeAdapter;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.manager.ReadTimeManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen with two routes: phone and password, or Weixin, Weibo or QQ via UMShareAPI. Both
 * routes post to the server with the same loginCallback. On success it runs a fixed chain: save
 * the user, fetch the profile, fetch bindings, then close and post LoginSuccessEvent.
 */
public class LoginActivity extends BaseActivity {

    @Bind({R.id.mobile_edit})
    EditText mobile;

    @Bind({R.id.password_edit})
    EditText passwordEdit;

    @Bind({R.id.password_hidden})
    ImageView passwordHidden;

    @Bind({R.id.password_shown})
    ImageView passwordShown;
    /**
     * Created in setupStatusBar and handed to getPlatformInfo once OAuth authorization completes.
     */
    private UMAuthListener platformInfoListener;

    @Bind({R.id.country_spinner})
    Spinner spinner;
    /**
     * Obtained in setupStatusBar and released in onDestroy; every third-party button goes through
     * it.
     */
    private UMShareAPI shareApi;
    /**
     * Set by each third-party button before authorization starts; both OAuth and platform-info
     * steps read this field rather than the platform argument they receive.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Rebuilt on every platform-info completion, and only that platform's fields are filled; the
     * rest stay null.
     */
    private ThirdPartyUser thirdPartyUser;
    /**
     * Written only by CountrySelectListener, and null until the spinner reports a selection.
     */
    String countryCode;
    /**
     * A single instance serves both the phone and the third-party route, so both lead into the
     * same success chain.
     */
    private LoginRequestCallback loginCallback = new LoginRequestCallback();
    /**
     * Holds the dialog from the most recent onRequestStart; onFinish, both onFailure handlers and
     * onStop dismiss it when it is non-null.
     */
    ProgressDialog progressDialog = null;
    /**
     * Assigned only when OAuth completes; PlatformInfoListener posts nothing unless the reference
     * still yields the activity.
     */
    WeakReference<LoginActivity> activityRef;
    private UMAuthListener oauthVerifyListener = new OauthVerifyListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    /**
     * Besides the base status bar setup, this creates shareApi and the spinner's adapter and
     * listener, so spinner must already be bound when it runs.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.shareApi = UMShareAPI.get(this);
        this.platformInfoListener = new PlatformInfoListener();
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this, false);
        this.spinner.setAdapter(countryCodeAdapter);
        this.spinner.setOnItemSelectedListener(new CountrySelectListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.shareApi.release();
    }

    @OnClick({R.id.cancel})
    public void onCancelClick(View button) {
        finishWithoutAnimation();
    }

    /**
     * A zero transition right after finish suppresses the exit animation.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the following call adds the zero
        // transition to this exit.
        super.onBackPressed();
        finishWithoutAnimation();
    }

    @OnClick({R.id.register})
    public void onRegisterClick(View button) {
        // The login screen closes before the next screen opens. If the safe-mode register flag is
        // 0, the registration screen opens; any other value opens the notice screen.
        finish();
        if (SafeModeManager.getInstance().getSafeMode().getRegister() == 0) {
            Navigator.openActivity(this, NRegisterActivity1.class);
        } else {
            Navigator.openActivity(this, NoticeShowActivity.class);
        }
    }

    @OnClick({R.id.login})
    public void onLoginClick(View button) {
        // Validation stops at the first empty field, so the mobile error is set and the password
        // is not checked until a mobile number is entered.
        String mobile = this.mobile.getText().toString();
        String password = this.passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            this.mobile.setError(getResources().getString(R.string.activity_login_error_empty_mobile));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            this.passwordEdit.setError(getResources().getString(R.string.activity_login_error_empty_password));
            return;
        }
        if ("86".equals(this.countryCode)) {
        }
        // numbers outside the default region are sent with their country code
        if (!"86".equals(this.countryCode)) {
            // Example: countryCode "1" and mobile "5550100" give "+15550100"; with countryCode
            // "86" the number is sent as typed.
            mobile = '+' + this.countryCode + mobile;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // The URL comes from the "login" key in ApiUrls prefs, defaulting to the root URL plus
        // "/login/"; loginCallback handles the response.
        ApiHelper.getInstance().requestPost(this.ownerKey, ApiUrls.getPrefs().getString("login", ApiUrls.getRootUrl() + "/login/"), params, this.loginCallback);
    }

    @OnClick({R.id.forget_password})
    public void onForgetPasswordClick(View button) {
        Navigator.openActivity(this, ChangePasswordActivity.class);
    }

    @OnClick({R.id.password_hidden})
    public void onPasswordHiddenClick(View hide) {
        // Swaps which icon is visible, changes the field's input type, then moves the cursor to
        // the end of the text so changing the type does not leave it elsewhere.
        this.passwordShown.setVisibility(View.VISIBLE);
        this.passwordHidden.setVisibility(View.GONE);
        this.passwordEdit.setInputType(144);
        Selection.setSelection(this.passwordEdit.getText(), this.passwordEdit.length());
    }

    @OnClick({R.id.password_shown})
    public void onPasswordShownClick(View show) {
        this.passwordHidden.setVisibility(View.VISIBLE);
        this.passwordShown.setVisibility(View.GONE);
        // Mirror of onPasswordHiddenClick: the icons swap back, the other input type is set, and
        // the cursor again goes to the end.
        this.passwordEdit.setInputType(129);
        Selection.setSelection(this.passwordEdit.getText(), this.passwordEdit.length());
    }

    @OnClick({R.id.tv_privacy})
    public void onPrivacyClick(View button) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.novelreader.example/info/#/privacy");
        Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
    }

    @OnClick({R.id.tv_registration})
    public void onRegistrationClick(View button) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.novelreader.example/info/#/registration");
        Navigator.openActivityWithExtras(this, IntentActivity.class, bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still shown from a running request is closed once the screen is no longer
        // visible.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here: a result of -1 closes the login screen, and any
        // other result leaves it open.
        switch (requestCode) {
            case 1001:
                if (resultCode == -1) {
                    finish();
                }
                break;
        }
        // Every result is also passed to UMShareAPI so the SDK can finish authorization flows it
        // launched in platform screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.weixin_login})
    public void onWeixinLoginClick(View button) {
        // shareMedia must be set before startThirdPartyOauth, because the listeners read the field
        // later.
        this.shareMedia = SHARE_MEDIA.WEIXIN;
        startThirdPartyOauth();
    }

    @OnClick({R.id.weibo_login})
    public void onWeiboLoginClick(View button) {
        this.shareMedia = SHARE_MEDIA.SINA;
        startThirdPartyOauth();
    }

    @OnClick({R.id.qq_login})
    public void onQQLoginClick(View button) {
        this.shareMedia = SHARE_MEDIA.QQ;
        startThirdPartyOauth();
    }

    private void startThirdPartyOauth() {
        // The result arrives asynchronously in oauthVerifyListener.
        this.shareApi.doOauthVerify(this, this.shareMedia, this.oauthVerifyListener);
    }

    /**
     * First step of the success chain, shared by phone and third-party login; it also owns the
     * progress dialog for the login request.
     */
    private final class LoginRequestCallback extends UserHandler {
        private LoginRequestCallback() {
        }

        LoginRequestCallback(byte b) {
            this();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs whether the request succeeds or fails, so the dialog does not outlive the
            // request.
            if (LoginActivity.this.progressDialog != null) {
                LoginActivity.this.progressDialog.dismiss();
            }
        }

        @Override
        public void onRequestStart() {
            super.onRequestStart();
            if (!LoginActivity.this.isFinishing()) {
                // Not cancelable and indeterminate, so the user cannot dismiss it while the login
                // request runs; no dialog is shown if the activity is already finishing.
                LoginActivity.this.progressDialog = ProgressDialog.show(LoginActivity.this, null, LoginActivity.this.getString(R.string.activity_login_signining), true, false);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // Code 3 shows the server's message as given, 4 and 403 show fixed strings, and any
            // other code goes to the generic error toast.
            switch (code) {
                case 3:
                    ToastUtils.showCenteredToast(LoginActivity.this.getApplicationContext(), message);
                    break;
                case 4:
                    ToastUtils.showCenteredToastResource(LoginActivity.this.getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(LoginActivity.this.getApplicationContext(), R.string.activity_login_account_error);
                    break;
                default:
                    ToastUtils.showErrorToast(LoginActivity.this.getApplicationContext(), code, message);
                    break;
            }
            if (LoginActivity.this.progressDialog != null) {
                LoginActivity.this.progressDialog.dismiss();
            }
        }

        @Override
        public void onUser(User user) {
            // The user is saved before fetchProfile so the follow-up request runs after the
            // account is stored; push registration happens only if AccountPrefs reports a login
            // after that save.
            AccountPrefs.saveUser(user);
            StatisticsManager.getInstance().setUserId(user.getId());
            ApiHelper.getInstance().fetchProfile(LoginActivity.this.ownerKey, LoginActivity.this.new LoginSuccessCallback());
            if (AccountPrefs.isLoggedIn()) {
                MiPushClient.registerPush(LoginActivity.this.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        }
    }

    /**
     * Second step of the chain: it stores the fetched profile and starts the bind-status check.
     */
    private final class LoginSuccessCallback extends UserUpdateHandler {
        private LoginSuccessCallback() {
        }

        LoginSuccessCallback(byte b) {
            this();
        }

        @Override
        public void onUser(User user) {
            AccountPrefs.saveUser(user);
            // Result code -1 is recorded now; the activity itself finishes only later, in
            // BindingCheckCallback.
            LoginActivity.this.setResult(-1);
            ReadTimeManager.resetReadState();
            ApiHelper.getInstance().fetchBindList(LoginActivity.this.ownerKey, LoginActivity.this.new BindingCheckCallback());
        }

        @Override
        public void onFailure(int code, String message) {
            // 403 and 405 share the account-error message, 4 has its own message, and every other
            // code shows the generic error toast.
            if (code != 4) {
                switch (code) {
                    case 403:
                    case 405:
                        ToastUtils.showCenteredToastResource(LoginActivity.this.getApplicationContext(), R.string.activity_login_account_error);
                        break;
                    default:
                        ToastUtils.showErrorToast(LoginActivity.this.getApplicationContext(), code, message);
                        break;
                }
            } else {
                ToastUtils.showCenteredToastResource(LoginActivity.this.getApplicationContext(), R.string.common_error_auth_4);
            }
            if (LoginActivity.this.progressDialog != null) {
                LoginActivity.this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Last step of the chain. Its start, finish and failure hooks do nothing, so a failed binding
     * fetch leaves the screen open and posts no LoginSuccessEvent.
     */
    private final class BindingCheckCallback extends BindingStatusListHandler {
        private BindingCheckCallback() {
        }

        BindingCheckCallback(byte b) {
            this();
        }

        @Override
        public final void onRequestStart() {
        }

        @Override
        public final void onLoaded(List<BindingStatus> list) {
            // Only the "phone" channel updates the phone-bound flag; if that channel appears twice
            // the last entry wins, and if it is absent the flag is left as it was.
            for (BindingStatus status : list) {
                if ("phone".equals(status.getChannel())) {
                    AccountPrefs.setPhoneBound(status.isBinding());
                }
            }
            // The screen closes before LoginSuccessEvent is posted.
            LoginActivity.this.finishWithoutAnimation();
            EventBusHelper.getInstance().post(new LoginSuccessEvent());
        }

        @Override
        public final void onFailure(int code, String message) {
        }

        @Override
        public final void onFinish() {
        }
    }

    /**
     * Handles the authorization step of third-party login; success moves on to fetching platform
     * user info.
     */
    private final class OauthVerifyListener implements UMAuthListener {
        private OauthVerifyListener() {
        }

        OauthVerifyListener(byte b) {
            this();
        }

        @Override
        public final void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public final void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            // activityRef is set right after the info request is made, which lets
            // PlatformInfoListener check it when info arrives.
            LoginActivity.this.shareApi.getPlatformInfo(LoginActivity.this, LoginActivity.this.shareMedia, LoginActivity.this.platformInfoListener);
            LoginActivity.this.activityRef = new WeakReference<>(LoginActivity.this);
        }

        @Override
        public final void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCenteredToastResource(LoginActivity.this, R.string.activity_login_third_party_fail);
        }

        @Override
        public final void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(LoginActivity.this, R.string.activity_login_third_party_cancel);
        }
    }

    private final class CountrySelectListener implements AdapterView.OnItemSelectedListener {
        private CountrySelectListener() {
        }

        CountrySelectListener(byte b) {
            this();
        }

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's countryCodes array, so the spinner's adapter must
            // be a CountryCodeAdapter whose array lines up with its items.
            LoginActivity.this.countryCode = ((CountryCodeAdapter) parent.getAdapter()).countryCodes[position];
        }

        @Override
        public final void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Turns the platform's user-info map into a ThirdPartyUser and posts it to the third-party
     * login endpoint.
     */
    private final class PlatformInfoListener implements UMAuthListener {
        private PlatformInfoListener() {
        }

        PlatformInfoListener(byte b) {
            this();
        }

        @Override
        public final void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public final void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            if (LoginActivity.this.activityRef.get() != null) {
                // Gender is read for every platform but used only by the Weixin and QQ branches.
                String gender = map.get("gender");
                switch (platform) {
                    case WEIXIN:
                        LoginActivity.this.thirdPartyUser = new ThirdPartyUser();
                        LoginActivity.this.thirdPartyUser.state = "weixin";
                        LoginActivity.this.thirdPartyUser.accessToken = map.get("access_token");
                        LoginActivity.this.thirdPartyUser.headImgUrl = map.get("profile_image_url");
                        LoginActivity.this.thirdPartyUser.openId = map.get("openid");
                        LoginActivity.this.thirdPartyUser.unionId = map.get("unionid");
                        // Weixin reports gender as a code: "1" keeps sex "1", and any other value
                        // becomes "2".
                        if (gender.equals("1")) {
                            LoginActivity.this.thirdPartyUser.sex = "1";
                        } else {
                            LoginActivity.this.thirdPartyUser.sex = "2";
                        }
                        LoginActivity.this.thirdPartyUser.userName = map.get("screen_name");
                        break;
                    // The Weibo branch fills token and uid fields only; openId, userName, sex and
                    // headImgUrl stay null.
                    case SINA:
                        LoginActivity.this.thirdPartyUser = new ThirdPartyUser();
                        LoginActivity.this.thirdPartyUser.state = "weibo";
                        LoginActivity.this.thirdPartyUser.accessToken = map.get("access_token");
                        LoginActivity.this.thirdPartyUser.expiresIn = map.get("expires_in");
                        LoginActivity.this.thirdPartyUser.refreshToken = map.get("refreshToken");
                        LoginActivity.this.thirdPartyUser.remindIn = map.get("remind_in");
                        LoginActivity.this.thirdPartyUser.uid = map.get("uid");
                        break;
                    case QQ:
                        LoginActivity.this.thirdPartyUser = new ThirdPartyUser();
                        LoginActivity.this.thirdPartyUser.state = "qq";
                        LoginActivity.this.thirdPartyUser.accessToken = map.get("access_token");
                        LoginActivity.this.thirdPartyUser.headImgUrl = map.get("profile_image_url");
                        LoginActivity.this.thirdPartyUser.openId = map.get("openid");
                        // QQ reports gender as text: a value equal to 男 gives sex "1", and
                        // anything else gives "2".
                        if (gender.equals("男")) {
                            LoginActivity.this.thirdPartyUser.sex = "1";
                        } else {
                            LoginActivity.this.thirdPartyUser.sex = "2";
                        }
                        LoginActivity.this.thirdPartyUser.userName = map.get("screen_name");
                        break;
                }
                // Every key is always sent. Unset fields become the string "null" through
                // String.valueOf, so a Weibo login sends openid "null".
                ThirdPartyUser user = LoginActivity.this.thirdPartyUser;
                HashMap<String, String> params = new HashMap<>();
                params.put("state", String.valueOf(user.state));
                params.put("access_token", String.valueOf(user.accessToken));
                params.put("openid", String.valueOf(user.openId));
                params.put("username", String.valueOf(user.userName));
                params.put("sex", String.valueOf(user.sex));
                params.put("headimgurl", String.valueOf(user.headImgUrl));
                params.put("unionid", String.valueOf(user.unionId));
                params.put("uid", String.valueOf(user.uid));
                params.put("expires_in", String.valueOf(user.expiresIn));
                params.put("refresh_token", String.valueOf(user.refreshToken));
                params.put("remind_in", String.valueOf(user.remindIn));
                // Posting with loginCallback puts a third-party success through the same save,
                // profile and binding chain as phone login.
                ApiHelper.getInstance().requestPost(LoginActivity.this.ownerKey, ApiUrls.getPrefs().getString("third_party_login", ApiUrls.getRootUrl() + "/third_party_login/"), params, LoginActivity.this.loginCallback);
            }
        }

        @Override
        public final void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCenteredToastResource(LoginActivity.this, R.string.activity_login_third_party_fail);
        }

        @Override
        public final void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(LoginActivity.this, R.string.activity_login_third_party_cancel);
        }
    }
}
