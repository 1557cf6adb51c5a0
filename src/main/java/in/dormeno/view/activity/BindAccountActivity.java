/*
 * Shows whether qq, weixin, weibo and a phone number are linked to the user, and lets the user
 * link or unlink them. Linking runs in three asynchronous steps: startOauth asks the share SDK for
 * authorization, AuthInfoListener then requests the profile, and ProfileAuthListener builds a
 * ThirdPartyUser and sends it to the server, whose reply in BindCallback reloads the statuses.
 * Unlinking goes through a confirm dialog that calls unbindQq, unbindWeixin or unbindWeibo. The
 * platform field, the four status fields and progressDialog are shared across these callbacks, and
 * BindingStatusCallback is the one place that sets the status fields and their texts.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BindingStatusListHandler;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.BindingStatus;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ThirdPartyUser;

import java.util.List;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {
    /**
     * Created in setupStatusBar together with profileListener and shareApi; startOauth and
     * getPlatformInfoFromShare need all three.
     */
    private UMAuthListener authListener;
    /**
     * Each status stays null until a loaded list contains its channel, and the click handlers
     * treat null the same as not bound.
     */
    BindingStatus qqStatus = null;
    BindingStatus weixinStatus = null;
    BindingStatus phoneStatus = null;
    BindingStatus weiboStatus = null;
    /**
     * Shared by BindCallback and UnbindCallback, each of which replaces it in onRequestStart;
     * onStop and both callbacks dismiss whatever it holds at that moment.
     */
    ProgressDialog progressDialog;

    @Bind(R.id.qq)
    TextView qqText;
    @Bind(R.id.weixin)
    TextView weixinText;
    @Bind(R.id.mobile)
    TextView mobileText;
    @Bind(R.id.qq_status)
    TextView qqStatusText;
    @Bind(R.id.weixin_status)
    TextView weixinStatusText;
    @Bind(R.id.mobile_status)
    TextView mobileStatusText;
    @Bind(R.id.weibo_status)
    TextView weiboStatusText;

    /**
     * Set by the qq, weixin and weibo click handlers just before startOauth and read again in
     * getPlatformInfoFromShare, so the profile request goes to the platform last tapped.
     */
    private SHARE_MEDIA platform;
    private UMShareAPI shareApi;
    private UMAuthListener profileListener;
    /**
     * Written by BindingStatusCallback.onLoaded or onFailure and read in its onFinish.
     */
    private List<BindingStatus> bindingStatuses;
    /**
     * Rebuilt by ProfileAuthListener for each qq, weixin or weibo profile and then sent to the
     * server with bindAccount.
     */
    private ThirdPartyUser thirdPartyUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is loaded here; listeners and the first status request are set up in
        // setupStatusBar.
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // The listeners and the share API handle are created in this override, not in onCreate, so
        // any click that starts OAuth depends on it having run; it ends by requesting the current
        // binding list.
        super.setupStatusBar(savedInstanceState);

        authListener = new AuthInfoListener();
        profileListener = new ProfileAuthListener();

        shareApi = UMShareAPI.get(this);

        loadBindingStatus();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.bind_qq_layout)
    public void onBindQQClick(View v) {
        // A channel with no status yet, or one not bound, starts OAuth; a bound one opens the
        // unbind confirmation instead.
        if (qqStatus == null || !qqStatus.isBinding()) {
            platform = SHARE_MEDIA.QQ;
            startOauth();
        } else {
            UnbindQqDialog dialog = new UnbindQqDialog(this);
            // The tag is the string form of a random number, so each shown dialog gets a fresh
            // fragment tag.
            dialog.show(getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnClick(R.id.bind_weixin_layout)
    public void onBindWeixinClick(View v) {
        if (weixinStatus == null || !weixinStatus.isBinding()) {
            platform = SHARE_MEDIA.WEIXIN;
            startOauth();
        } else {
            UnbindWeixinDialog dialog = new UnbindWeixinDialog(this);
            dialog.show(getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnClick(R.id.bind_weibo_layout)
    public void onBindWeiboClick(View v) {
        if (weiboStatus == null || !weiboStatus.isBinding()) {
            // SINA is the share SDK's platform value for weibo; ProfileAuthListener maps it to the
            // type "weibo".
            platform = SHARE_MEDIA.SINA;
            startOauth();
        } else {
            UnbindWeiboDialog dialog = new UnbindWeiboDialog(this);
            dialog.show(getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnClick(R.id.bind_mobile_layout)
    public void onBindMobileClick(View v) {
        Bundle b = new Bundle();
        // The mobile row opens BindMobileActivity whether or not a phone is bound; this flag tells
        // that screen which case applies.
        b.putBoolean("has_bind_mobile", (phoneStatus !=null) && phoneStatus.isBinding());
        // Request code 1001 is matched in onActivityResult to reload statuses when that screen
        // returns.
        Navigator.openActivityForResult(this, BindMobileActivity.class, b, 1001);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the dialog on stop keeps a bind or unbind progress dialog from staying up after
        // the screen is no longer visible.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1001 is handled, and the reload runs for any result code, including a cancel.
        switch (requestCode) {
            case 1001:
                loadBindingStatus();
                break;
        }

        // Every result, 1001 included, is also passed to the share SDK, which needs it to finish
        // OAuth flows that return through an activity result.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    // Unbinding a third-party account is only allowed while a phone number is bound.
    void unbindQq() {
        if (phoneStatus != null && phoneStatus.isBinding()) {
            ApiHelper.getInstance().unbindAccount(ownerKey, "qq", new UnbindCallback());
        } else {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
        }
    }

    /**
     * Same phone rule as unbindQq; the channel strings sent by all three unbind methods match
     * those read back in BindingStatusCallback.
     */
    void unbindWeixin() {
        if (phoneStatus != null && phoneStatus.isBinding()) {
            ApiHelper.getInstance().unbindAccount(ownerKey, "weixin", new UnbindCallback());
        } else {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
        }
    }

    void unbindWeibo() {
        if (phoneStatus != null && phoneStatus.isBinding()) {
            ApiHelper.getInstance().unbindAccount(ownerKey, "weibo", new UnbindCallback());
        } else {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
        }
    }

    private void getPlatformInfoFromShare() {
        // Uses the platform field, not the platform given to the auth callback, so the profile
        // comes from the row the user last tapped.
        shareApi.getPlatformInfo(BindAccountActivity.this, platform, profileListener);
    }

    private void loadBindingStatus() {
        // Each call sends a new request; BindingStatusCallback shows loading when it starts and
        // content when it ends.
        ApiHelper.getInstance().fetchBindList(ownerKey, new BindingStatusCallback());
    }

    private void startOauth() {
        // The reply arrives in AuthInfoListener.
        shareApi.doOauthVerify(this, platform, authListener);
    }

    private final class AuthInfoListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the keys are logged, not the token values.
            for(String key : data.keySet()){
                Logger.warn(className, "auth:" + platform + " key = " + key);
            }

            // Authorization alone does not bind; the profile fetch that follows hands its data to
            // ProfileAuthListener, which sends the bind request.
            getPlatformInfoFromShare();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // An error or cancel at this step ends the flow with a toast, and nothing is sent to
            // the server.
            ToastUtils.showCenteredToastResource(BindAccountActivity.this, R.string.activity_login_third_party_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(BindAccountActivity.this, R.string.activity_login_third_party_cancel);
        }
    }

    private final class ProfileAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            // Switches on the platform the SDK reports. A platform outside these three cases
            // leaves thirdPartyUser as it was, and bindAccount below still runs with that value.
            switch (platform) {
                case QQ:
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.type = "qq";
                    thirdPartyUser.accessToken = info.get("access_token");
                    thirdPartyUser.profileImageUrl = info.get("profile_image_url");
                    thirdPartyUser.openId = info.get("openid");
                    // The gender value is compared with a fixed literal: a match gives "1", and
                    // any other value gives "2".
                    if (info.get("gender").equals("男")) {
                        thirdPartyUser.gender = "1";
                    } else {
                        thirdPartyUser.gender = "2";
                    }
                    thirdPartyUser.screenName = info.get("screen_name");
                    break;
                case WEIXIN:
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.type = "weixin";
                    thirdPartyUser.accessToken = info.get("access_token");
                    thirdPartyUser.profileImageUrl = info.get("profile_image_url");
                    thirdPartyUser.openId = info.get("openid");
                    // weixin adds unionid to the fields qq sends; its gender "1" stays "1" and any
                    // other value becomes "2".
                    thirdPartyUser.unionId = info.get("unionid");
                    if (info.get("gender").equals("1")) {
                        thirdPartyUser.gender = "1";
                    } else {
                        thirdPartyUser.gender = "2";
                    }
                    thirdPartyUser.screenName = info.get("screen_name");
                    break;
                case SINA:
                    // weibo sends token data and uid only, with no avatar, gender or screen name.
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.type = "weibo";
                    thirdPartyUser.accessToken = info.get("access_token");
                    thirdPartyUser.refreshToken = info.get("refresh_token");
                    thirdPartyUser.expiresIn = info.get("expires_in");
                    thirdPartyUser.uid =info.get("uid");
                    break;
            }
            // The server reply goes to BindCallback, which shows the progress dialog and reloads
            // statuses on success.
            ApiHelper.getInstance().bindAccount(ownerKey, thirdPartyUser, new BindCallback());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCenteredToastResource(BindAccountActivity.this,R.string.activity_login_third_party_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(BindAccountActivity.this, R.string.activity_login_third_party_cancel);
        }
    }

    private final class BindingStatusCallback extends BindingStatusListHandler {
        @Override
        public void onRequestStart() {
            // The loading view stays until onFinish, which calls showContent on each of its paths.
            showLoading();
        }

        @Override
        public final void onLoaded(List<BindingStatus> bindingStatusList) {
            // The list is only stored here; onFinish applies it, so the screen updates once per
            // request whether it succeeded or failed.
            bindingStatuses = bindingStatusList;
        }

        @Override
        public final void onFailure(int statusCode, String content) {
            // A failure clears the list, so onFinish shows content without touching the status
            // fields or texts.
            bindingStatuses = null;
        }

        @Override
        public final void onFinish() {
            Logger.warn(className, "setBindingStatus:" + bindingStatuses);

            // For a null or empty list the status fields and texts keep their previous values.
            if(bindingStatuses == null || bindingStatuses.size() ==0){
                showContent();
                return;
            }
            // Status fields are overwritten only for channels present in the list. Example: a list
            // holding a bound "phone" entry and an unbound "qq" entry sets phoneStatus and
            // qqStatus and leaves weixinStatus and weiboStatus as an earlier load left them.
            for (BindingStatus status : bindingStatuses) {
                if ("qq".equals(status.getChannel())) {
                    qqStatus = status;
                } else if ("weixin".equals(status.getChannel())) {
                    weixinStatus = status;
                } else if ("phone".equals(status.getChannel())) {
                    phoneStatus = status;
                }if ("weibo".equals(status.getChannel())) {
                    weiboStatus = status;
                }
            }

            // A bound channel shows the unbind label in red, since tapping it opens the unbind
            // dialog; otherwise it shows the not-bound label in the secondary color.
            if (qqStatus != null && qqStatus.isBinding()) {
                qqStatusText.setText(R.string.activity_bind_account_unbind);
                qqStatusText.setTextColor(getResources().getColor(R.color.dormeno_red_lv1));
            } else {
                qqStatusText.setText(R.string.activity_bind_account_not_bind);
                qqStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
            }

            if (weixinStatus != null && weixinStatus.isBinding()) {
                weixinStatusText.setText(R.string.activity_bind_account_unbind);
                weixinStatusText.setTextColor(getResources().getColor(R.color.dormeno_red_lv1));
            } else {
                weixinStatusText.setText(R.string.activity_bind_account_not_bind);
                weixinStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
            }

            // The mobile and weibo rows change only their text, never their color.
            if (phoneStatus != null && phoneStatus.isBinding()) {
                mobileStatusText.setText(R.string.activity_bind_account_mobile_change);
            } else {
                mobileStatusText.setText(R.string.activity_bind_account_not_bind);
            }

            if (weiboStatus != null && weiboStatus.isBinding()) {
                weiboStatusText.setText(R.string.activity_bind_account_mobile_change);
            } else {
                weiboStatusText.setText(R.string.activity_bind_account_not_bind);
            }
            showContent();
        }
    }

    private final class BindCallback extends ErrorInfoHandler {
        @Override
        public void onRequestStart() {
            super.onRequestStart();
            // Shows an indeterminate dialog that the user cannot cancel (the last two arguments,
            // true and false), kept in the shared field so onFailure, onFinish and onStop can
            // close it.
            progressDialog = ProgressDialog.show(BindAccountActivity.this, null, getString(R.string.activity_bind_account_binding), true, false);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            // Codes 4, 403 and 3 get fixed handling: code 3 shows the server's message as sent,
            // and any other code goes to showErrorToast with both the code and the message.
            switch (errorCode) {
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                case 3:
                    ToastUtils.showCenteredToast(getApplicationContext(), msg);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, msg);
                    break;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onOperationResult(OperationResult result) {
            // Code 0 means the bind went through and statuses are reloaded; any other code shows
            // result.msg and leaves the screen unchanged.
            if (result.code != 0) {
                ToastUtils.showCenteredToast(getApplicationContext(), result.msg);
            } else {
                loadBindingStatus();
            }
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Result of an unbind request. It matches BindCallback, except that onOperationResult reloads statuses
     * whatever the code.
     */
    private final class UnbindCallback extends ErrorInfoHandler {
        @Override
        public void onRequestStart() {
            super.onRequestStart();
            // Replaces whatever progressDialog held with the unbinding dialog.
            progressDialog = ProgressDialog.show(BindAccountActivity.this, null, getString(R.string.activity_bind_account_unbinding), true, false);
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            switch (errorCode) {
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                case 3:
                    ToastUtils.showCenteredToast(getApplicationContext(), msg);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, msg);
                    break;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onOperationResult(OperationResult result) {
            loadBindingStatus();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }


}
