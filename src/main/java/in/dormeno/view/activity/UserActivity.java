/*
 * Shows and edits the signed-in user's profile. onResume fills the views from AccountPrefs, then
 * starts a chain of requests: fetchMobile, and, when that finishes, the binding-list fetch. Its
 * result sets the per-channel BindingStatus fields and the status labels. Click handlers open
 * other screens, send gender and birthday updates, or start third-party linking. Linking runs
 * OAuth through UMShareAPI, reads the platform info into thirdPartyUser, asks the server through
 * BindCallback, then binds through ThirdPartyBindCallback and refreshes the labels with
 * fetchMobile. The callbacks share one progressDialog field: each replaces it when its request
 * starts and dismisses it when it finishes or fails, and onStop dismisses whatever is open.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.LogoutHandler;
import in.dormeno.control.api.callback.BindingStatusListHandler;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.AvatarUserCallback;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LogoutSuccessEvent;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BindingStatus;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ThirdPartyUser;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ReadTimeManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivity extends BaseActivity {
    @Bind(R.id.username) TextView username;
    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.user_id) TextView userId;
    @Bind(R.id.qq) TextView qqText;
    @Bind(R.id.qq_status) TextView qqStatusText;
    @Bind(R.id.weixin) TextView weixinText;
    @Bind(R.id.weixin_status) TextView weixinStatusText;
    @Bind(R.id.mobile_status) TextView mobileStatusText;
    @Bind(R.id.medal_image) ImageView medalImage;
    @Bind(R.id.userlevel) TextView userLevelText;
    @Bind(R.id.gender) TextView genderText;
    @Bind(R.id.birthday) TextView birthdayText;
    @Bind(R.id.signature) TextView signature;
    @Bind(R.id.weibo_status) TextView weiboStatusText;
    @Bind(R.id.username_arrow) ImageView usernameArrow;
    @Bind(R.id.userlevel_rl) RelativeLayout rlUserLevel;

    /**
     * Index 0 means gender 1 and index 1 means gender 2; onGenderClick relies on this mapping in
     * both directions. Filled in setupStatusBar.
     */
    String[] genderOptions;
    String[] avatarSourceOptions;
    /**
     * The last list received from the binding request, or null after a failed request. It is read
     * only in BindingStatusCallback.onFinish.
     */
    private List<BindingStatus> bindingStatusList;

    /**
     * Shared by every callback below. Each onRequestStart overwrites it, so if two requests
     * overlap, only the most recent dialog is reachable for dismissal.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only when the mobile response contains a "mobile" key. It stays null until then and is
     * passed as-is to the mobile screens.
     */
    private String mobile;

    /**
     * Per-channel statuses filled by BindingStatusCallback. Null means the server list has not
     * mentioned the channel yet. A later list that omits a channel does not clear the earlier
     * value, because the loop only assigns on a match.
     */
    BindingStatus qqBinding = null;
    BindingStatus weixinBinding = null;
    BindingStatus weiboBinding = null;
    BindingStatus phoneBinding = null;
    BindingStatus identificationBinding = null;

    /**
     * 1 is shown as male and any other value as female. It is loaded from AccountPrefs in onResume
     * and changed by the gender dialog.
     */
    int gender;
    /**
     * birthMonth is zero-based, like Calendar.MONTH and DatePicker's monthOfYear, and gets +1 only
     * when displayed.
     */
    int birthYear = 1999, birthMonth = 1, birthDay = 1;

    /**
     * The same path is handed to GetImageActivity as its output and read back in onActivityResult
     * before upload, so both sides must agree on it.
     */
    private File avatarFile = new File(DataDirectory.dataDir, "avatar.jpeg");

    private UMShareAPI umShareApi;
    /**
     * Chosen by a bind click before startOauth, then read again by AuthListener to request the
     * platform info.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Built by PlatformInfoListener and reused by BindCallback for the actual bind request, so it
     * must be set before BindCallback's result arrives.
     */
    ThirdPartyUser thirdPartyUser;
    private UMAuthListener authListener, platformInfoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.genderOptions = new String[]{getString(R.string.activity_personal_profile_male),
                getString(R.string.activity_personal_profile_female)};
        this.avatarSourceOptions = new String[]{getString(R.string.activity_personal_profile_gallery),
                getString(R.string.activity_personal_profile_camera)};

        this.authListener = new AuthListener();
        this.platformInfoListener = new PlatformInfoListener();
        umShareApi = UMShareAPI.get(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the mobile request, which chains into the binding-list refresh. The fields below
        // are filled from prefs without waiting for it.
        fetchMobile();
        username.setText(AccountPrefs.getUsername());
        // Gender 1 shows the male string. Every other value, including an unset one, shows female.
        genderText.setText(AccountPrefs.getGender() == 1 ? R.string.activity_personal_profile_male :
                R.string.activity_personal_profile_female);
        gender = AccountPrefs.getGender();
        userId.setText(String.valueOf(AccountPrefs.getUserId()));
        signature.setText(AccountPrefs.getSignature());
        userLevelText.setText(AccountPrefs.getLevel());

        // The birthday is stored as epoch millis, and 0 marks it unset. Unset gives 1999, month 0,
        // day 1, which is passed to the format as 1999, 1, 1 after the +1 month shift.
        long b = AccountPrefs.getPrefs().getLong("birthday", 0);
        if (b == 0) {
            birthYear = 1999;
            birthMonth = 0;
            birthDay = 1;
        } else {
            Calendar calendar = Calendar.getInstance();
            // For a stored value, the three fields are read from the local calendar.
            // Calendar.MONTH is zero-based, which is why the display below adds 1.
            calendar.setTimeInMillis(b);
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        birthdayText.setText(getString(R.string.activity_user_birthday_format, String.valueOf(birthYear),
                String.valueOf(birthMonth + 1), String.valueOf(birthDay)));

        loadAvatar();

        String medalUrl = AccountPrefs.getAdornMedal();
        // An empty medal URL loads the bundled blank drawable. The placeholder and error drawables
        // are the same image, so a failed download also shows the blank medal.
        RequestCreator medal_r = TextUtils.isEmpty(medalUrl) ? Picasso.get().load(R.drawable.icon_default_medal_blank) : Picasso.get().load(medalUrl);
        medal_r.placeholder(R.drawable.icon_default_medal_blank)
                .resizeDimen(R.dimen.medal_width, R.dimen.medal_height)
                .error(R.drawable.icon_default_medal_blank)
                .into(medalImage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the avatar from the stored name, or the default drawable when none is stored. Both
     * dimensions use avatar_width, so the result is square, and centerCrop fills that square
     * before the rounding transform is applied. Called from onResume and after a successful
     * upload.
     */
    private void loadAvatar() {
        Transformation transform = RoundedImageTransforms.avatarTransform();
        RequestCreator avatar_r = TextUtils.isEmpty(AccountPrefs.getAvatar()) ? Picasso.get().load(R.drawable.image_default_avatar) :
                Picasso.get().load(ImageUrls.avatarUrl(AccountPrefs.getAvatar()));
        avatar_r.placeholder(R.drawable.image_default_avatar)
            .error(R.drawable.image_default_avatar)
            .transform(transform)
            .resizeDimen(R.dimen.avatar_width, R.dimen.avatar_width)
            .centerCrop()
            .into(avatar);
    }

    @OnClick(R.id.logout)
    public void onLogoutClick(View view) {
        MiPushClient.unregisterPush(this);
        ApiHelper api = ApiHelper.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        api.requestPost(api, ApiUrls.getPrefs().getString("logout", ApiUrls.getRootUrl() + "/logout/"), params,
                new LogoutHandler(api));

        AccountPrefs.clear();
        // getInstance is called with this activity before the static resetReadState; its return
        // value is not used.
        ReadTimeManager.getInstance(this);
        ReadTimeManager.resetReadState();
        EventBusHelper.getInstance().post(new LogoutSuccessEvent());
        finish();
    }

    @OnClick(R.id.username_rl)
    public void onUsernameRlClick(View view) {
        // A missing "update_username" key reads as 0 and blocks renaming with a toast. Any nonzero
        // value opens the rename screen.
        if (AccountPrefs.getPrefs().getInt("update_username", 0) == 0) {
            ToastUtils.showCenteredToast(this, getString(R.string.activity_user_update_username_no));
        } else {
            Navigator.openActivity(this, ModifyUserNameActivity.class);
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.bind_qq_layout)
    public void onBindQQClick(View view) {
        // When QQ is already bound, a confirm dialog offers to unbind it. Unbinding is sent only
        // if a phone is bound; otherwise a tip toast is shown. When QQ is not bound, OAuth starts
        // instead. The random tag gives each dialog show its own tag.
        if (null != qqBinding && qqBinding.isBinding()) {
            new DialogFragment() {
                @Override
                public Dialog onCreateDialog(Bundle savedInstanceState) {
                    return new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.common_confirm)
                            .setMessage(R.string.activity_bind_mobile_unbind_confirm)
                            .setNegativeButton(R.string.common_cancel, null)
                            .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    if (null != phoneBinding && phoneBinding.isBinding()) {
                                        ApiHelper.getInstance().unbindAccount(ownerKey, "qq", new UnbindCallback());
                                    } else {
                                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
                                    }
                                }
                            })
                            .create();
                }
            }.show(getFragmentManager(), String.valueOf(Math.random()));
        } else {
            // shareMedia must be set before startOauth, because both startOauth and AuthListener
            // read it.
            shareMedia = SHARE_MEDIA.QQ;
            startOauth();
        }
    }

    @OnClick(R.id.bind_weixin_layout)
    public void onBindWeixinClick(View view) {
        // Same flow as QQ for the weixin channel: confirm and unbind only with a bound phone,
        // otherwise start OAuth.
        if (null != weixinBinding && weixinBinding.isBinding()) {
            new DialogFragment() {
                @Override
                public Dialog onCreateDialog(Bundle savedInstanceState) {
                    return new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.common_confirm)
                            .setMessage(R.string.activity_bind_mobile_unbind_confirm)
                            .setNegativeButton(R.string.common_cancel, null)
                            .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {

                                    if (null != phoneBinding && phoneBinding.isBinding()) {
                                        ApiHelper.getInstance().unbindAccount(ownerKey, "weixin", new UnbindCallback());
                                    } else {
                                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
                                    }
                                }
                            })
                            .create();
                }
            }.show(getFragmentManager(), String.valueOf(Math.random()));
        } else {
            shareMedia = SHARE_MEDIA.WEIXIN;
            startOauth();
        }
    }

    @OnClick(R.id.bind_weibo_layout)
    public void onBindWeiboClick(View view) {
        // Same flow for weibo. The server channel is "weibo", while the UMShare platform is SINA.
        if (null != weiboBinding && weiboBinding.isBinding()) {
            new DialogFragment() {
                @Override
                public Dialog onCreateDialog(Bundle savedInstanceState) {
                    return new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.common_confirm)
                            .setMessage(R.string.activity_bind_mobile_unbind_confirm)
                            .setNegativeButton(R.string.common_cancel, null)
                            .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {

                                    if (null != phoneBinding && phoneBinding.isBinding()) {
                                        ApiHelper.getInstance().unbindAccount(ownerKey, "weibo", new UnbindCallback());
                                    } else {
                                        ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_bind_account_tip);
                                    }
                                }
                            })
                            .create();
                }
            }.show(getFragmentManager(), String.valueOf(Math.random()));
        } else {
            shareMedia = SHARE_MEDIA.SINA;
            startOauth();
        }
    }

    @OnClick(R.id.change_password)
    public void onChangePasswordClick(View view) {
        Navigator.openActivity(this, ChangePasswordActivity.class);
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick(View view) {
        // The crop is requested at a 1:1 aspect and 320 by 320 output, written to avatarFile.
        // Request code 104 is the one onActivityResult matches.
        Bundle bundle = new Bundle();
        bundle.putInt("aspectX", 1);
        bundle.putInt("aspectY", 1);
        bundle.putInt("outputX", 320);
        bundle.putInt("outputY", 320);
        bundle.putString("output", avatarFile.getPath());
        Navigator.openActivityForResult(UserActivity.this, GetImageActivity.class, bundle, 104);
    }

    @OnClick(R.id.userlevel_rl)
    public void onLevelClick(View view) {
        Navigator.openActivity(this, UserLevelActivity.class);
    }

    @OnClick(R.id.gender_layout)
    public void onGenderClick(View view) {
        // The checked item is gender - 1, so gender 1 preselects item 0. Choosing an item updates
        // the label at once, then sends the new gender together with the current birthday.
        new DialogFragment() {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                return new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(genderOptions, gender - 1, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // Maps list position back to the gender code: 0 to 1 and 1 to 2.
                                switch (which) {
                                    case 0:
                                        gender = 1;
                                        break;
                                    case 1:
                                        gender = 2;
                                        break;
                                }
                                genderText.setText(gender == 1 ? R.string.activity_personal_profile_male
                                        : R.string.activity_personal_profile_female);
                                Logger.warn(className, "update profile");

                                // Only year, month and day are set, so the other calendar fields
                                // keep the current time of day and the sent millis include it.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(birthYear, birthMonth, birthDay);
                                ApiHelper.getInstance().updateProfile(ownerKey, gender, calendar.getTimeInMillis(), new ProfileUpdateCallback());
                                dismiss();
                            }
                        })
                        .create();
            }
        }.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    @OnClick(R.id.birthday_layout)
    public void onBirthdayClick(View view) {
        new DialogFragment() {
            @Override
            public Dialog onCreateDialog(Bundle savedInstanceState) {
                // The picker opens on the stored values. birthMonth is passed as-is because
                // DatePickerDialog also takes a zero-based month.
                return new DatePickerDialog(UserActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The update runs only while the picker view is shown. A call when it is
                        // not on screen leaves the fields and the server unchanged.
                        if (view.isShown()) {
                            Logger.warn(className, "onDateSet");
                            birthYear = year;
                            birthMonth = monthOfYear;
                            birthDay = dayOfMonth;
                            birthdayText.setText(getString(R.string.activity_user_birthday_format,
                                    String.valueOf(year), String.valueOf(birthMonth + 1),
                                    String.valueOf(birthDay)));

                            Logger.warn(className, "update profile");
                            // Sends the new birthday together with the current gender, since the
                            // update request carries both values.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(birthYear, birthMonth, birthDay);
                            ApiHelper.getInstance().updateProfile(ownerKey, gender, calendar.getTimeInMillis(), new ProfileUpdateCallback());
                        }
                    }
                }, birthYear, birthMonth, birthDay);
            }
        }.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    @OnClick(R.id.signature_layout)
    public void onSignatureClick(View view) {
        Navigator.openActivity(this, SignatureActivity.class);
    }

    @OnClick(R.id.record_user_info)
    public void onRecordUserInfoClick(View view) {
        // The record screen opens only when the identification channel is bound, and it receives
        // that BindingStatus as a serializable extra. Otherwise a toast says the user has not
        // signed.
        if (null != identificationBinding && identificationBinding.isBinding()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_sign_info", identificationBinding);
            Navigator.openActivityWithExtrasNoAnim(this, UserSignInfoActivity.class, bundle);
        } else {
            ToastUtils.showCenteredToastResource(this, R.string.activity_user_not_sign);
        }
    }

    @OnClick(R.id.bind_mobile_layout)
    public void onBindMobileClick(View view) {
        // 绑定的时候，先判断用户是否绑定手机号
        if (null != phoneBinding && phoneBinding.isBinding()) {
            // Both branches pass the fetched mobile number, which may still be null if the mobile
            // request has not answered. Only the target screen differs.
            Bundle bundle = new Bundle();
            bundle.putString("user_mobile", mobile);
            Navigator.openActivityWithExtrasNoAnim(this, ChangeMobileActivity1.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_mobile", mobile);
            Navigator.openActivityWithExtrasNoAnim(this, NewBindMobileActivity1.class, bundle);
        }
    }

    /**
     * Handles the mobile lookup that fetchMobile starts, and from onFinish starts the binding-list
     * request, so the labels refresh after each mobile fetch.
     */
    private final class MobileFetchCallback extends StringResponseHandler {
        MobileFetchCallback() {
        }

        @Override
        public final void onResponseBody(String json) {
            JSONObject obj = JSON.parseObject(json);
            // The null check covers a body that parses to nothing. A response without the key
            // leaves the earlier mobile value in place.
            if (obj != null) {
                if (obj.containsKey("mobile")) {
                    mobile = obj.getString("mobile");
                }
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
        }

        @Override
        public final void onFinish() {
            // Started from onFinish, after this request's outcome, so the binding refresh is not
            // tied to the body containing a mobile number.
            ApiHelper.getInstance().fetchBindList(ownerKey, new BindingStatusCallback());
        }
    }

    private final class BindingStatusCallback extends BindingStatusListHandler {

        @Override
        public final void onRequestStart() {
            // Paired with showContent at the end of onFinish.
            showLoading();
        }

        @Override
        public final void onLoaded(List<BindingStatus> data) {
            bindingStatusList = data;
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            // Clearing the list makes onFinish skip the label update, so the labels keep their
            // previous state.
            bindingStatusList = null;
        }

        @Override
        public final void onFinish() {
            Logger.warn(className, "setBindingStatus:" + bindingStatusList);
            // A null or empty list leaves all binding fields and labels unchanged.
            if (bindingStatusList != null && bindingStatusList.size() != 0) {
                // Each entry is routed by channel name. Unknown channels are ignored, and a later
                // entry with the same channel replaces an earlier one.
                for (BindingStatus bindingStatus : bindingStatusList) {
                    if ("qq".equals(bindingStatus.getChannel())) {
                        qqBinding = bindingStatus;
                    } else if ("weixin".equals(bindingStatus.getChannel())) {
                        weixinBinding = bindingStatus;
                    } else if ("phone".equals(bindingStatus.getChannel())) {
                        phoneBinding = bindingStatus;
                    } else if ("weibo".equals(bindingStatus.getChannel())) {
                        weiboBinding = bindingStatus;
                    } else if ("identification".equals(bindingStatus.getChannel())) {
                        identificationBinding = bindingStatus;
                    }
                }

                // A bound channel shows the unbind action in red. An unbound one shows "not bound"
                // in the secondary text color.
                if (null != qqBinding && qqBinding.isBinding()) {
                    qqStatusText.setText(R.string.activity_bind_account_unbind);
                    qqStatusText.setTextColor(getResources().getColor(R.color.dormeno_red_lv1));
                } else {
                    qqStatusText.setText(R.string.activity_bind_account_not_bind);
                    qqStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                }

                if (null != weixinBinding && weixinBinding.isBinding()) {
                    weixinStatusText.setText(R.string.activity_bind_account_unbind);
                    weixinStatusText.setTextColor(getResources().getColor(R.color.dormeno_red_lv1));
                } else {
                    weixinStatusText.setText(R.string.activity_bind_account_not_bind);
                    weixinStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                }

                // The mobile label changes only its text, switching between the change action and
                // "not bound"; its color is left as is.
                if (null != phoneBinding && phoneBinding.isBinding()) {
                    mobileStatusText.setText(R.string.activity_bind_account_mobile_change);
                } else {
                    mobileStatusText.setText(R.string.activity_bind_account_not_bind);
                }

                if (null != weiboBinding && weiboBinding.isBinding()) {
                    weiboStatusText.setText(R.string.activity_bind_account_unbind);
                    weiboStatusText.setTextColor(getResources().getColor(R.color.dormeno_red_lv1));
                } else {
                    weiboStatusText.setText(R.string.activity_bind_account_not_bind);
                    weiboStatusText.setTextColor(getResources().getColor(R.color.secondary_text));
                }

            }
            // Called on every finish so the loading state set in onRequestStart is always left.
            showContent();
        }
    }

    /**
     * Tracks an unbind request. Its progress dialog cannot be cancelled by the user. On a result
     * it calls fetchMobile, which chains into the binding-list refresh so the status labels show
     * the change.
     */
    private final class UnbindCallback extends ErrorInfoHandler {

        @Override
        public final void onFinish() {
            super.onFinish();
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(UserActivity.this, null,
                    getString(R.string.activity_bind_account_unbinding), true, false);
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            // Code 3 shows the server's message text as is. Codes 4 and 403 show fixed resource
            // strings, and any other code goes to showErrorToast. BindCallback and
            // ThirdPartyBindCallback use the same mapping.
            switch (errorCode) {
                case 3:
                    ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
                    break;
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
                    break;
            }

            // The dialog is dismissed here as well as in onFinish; dismissing an already closed
            // dialog is harmless.
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onOperationResult(OperationResult operationResult) {
            fetchMobile();
        }
    }

    /**
     * Handles the inquiry request sent from PlatformInfoListener. A code of 0 goes straight to
     * bindAccount. Any other code shows the server's message with yes and no buttons, and yes
     * binds with the same thirdPartyUser.
     */
    private final class BindCallback extends ErrorInfoHandler {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(UserActivity.this, null,
                    getString(R.string.activity_bind_account_binding), true, false);
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            switch (errorCode) {
                case 3:
                    ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
                    break;
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
                    break;
            }
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onOperationResult(final OperationResult operationResult) {
            // The dialog is dismissed first, because the bind request's own callback opens a new
            // one and would overwrite the field.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (operationResult.code == 0) {
                ApiHelper.getInstance().bindAccount(ownerKey, thirdPartyUser, new ThirdPartyBindCallback());
            } else {
                new DialogFragment() {
                    @Override
                    public Dialog onCreateDialog(Bundle savedInstanceState) {
                        return new AlertDialog.Builder(getActivity()).setMessage(operationResult.msg)
                                .setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ApiHelper.getInstance().bindAccount(ownerKey, thirdPartyUser, new ThirdPartyBindCallback());
                                    }
                                }).setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dismiss();
                                    }
                                }).create();
                    }
                }.show(getFragmentManager(), String.valueOf(Math.random()));
            }
        }
    }

    /**
     * Tracks gender and birthday updates. Its progress dialog can be cancelled by the user. The
     * label text was already changed before the request, and a failure only shows a toast without
     * restoring the old value.
     */
    private final class ProfileUpdateCallback extends UserUpdateHandler {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(UserActivity.this, null,
                    getString(R.string.activity_user_updating), true, true);
        }

        @Override
        public final void onUser(User user) {
            // Saving the returned user makes the next onResume show the server's values.
            AccountPrefs.saveUser(user);
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.activity_personal_profile_update_fail);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Tracks the avatar upload. On success it stores the new avatar name and calls loadAvatar,
     * which builds the image URL from that name.
     */
    private final class AvatarUploadCallback extends AvatarUserCallback {

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(UserActivity.this, null,
                    getString(R.string.activity_user_updating), true, true);
        }

        @Override
        public final void onAvatarUser(User user) {
            AccountPrefs.setAvatar(user.getAvatar());
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.activity_user_update_avatar_success);
            loadAvatar();
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            ToastUtils.showCenteredToastResource(getApplicationContext(),
                    R.string.activity_user_update_avatar_fail);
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
     * First OAuth step. onComplete logs only the returned keys, then requests the user's platform
     * info using the shareMedia field rather than the platform argument.
     */
    private class AuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for ( String key : data.keySet() ) {
                Logger.warn(className, "auth:" + platform + " key = " + key);
            }
            umShareApi.getPlatformInfo(UserActivity.this, shareMedia, platformInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCenteredToastResource(UserActivity.this, R.string.activity_login_third_party_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(UserActivity.this, R.string.activity_login_third_party_cancel);
        }
    }

    /**
     * Turns the platform info into thirdPartyUser, then asks the server through BindCallback.
     * Weibo takes token, refresh token, expiry and uid. QQ and weixin take token, image, openid,
     * gender and screen name, and weixin also takes unionid. Any other platform leaves the
     * previous thirdPartyUser in place.
     */
    private class PlatformInfoListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String gender = data.get("gender");

            switch (platform) {
                case SINA:
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.platform = "weibo";
                    thirdPartyUser.accessToken = data.get("access_token");
                    thirdPartyUser.refreshToken = data.get("refresh_token");
                    thirdPartyUser.expiresIn = data.get("expires_in");
                    thirdPartyUser.uid = data.get("uid");
                    break;
                case QQ:
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.platform = "qq";
                    thirdPartyUser.accessToken = data.get("access_token");

                    thirdPartyUser.profileImageUrl = data.get("profile_image_url");
                    thirdPartyUser.openid = data.get("openid");
                    // QQ gender is compared with a fixed text value, while weixin gender is
                    // compared with "1". In both cases a match gives "1" and anything else "2".
                    if(gender.equals("男")) {
                        thirdPartyUser.gender = "1";
                    } else {
                        thirdPartyUser.gender = "2";
                    }
                    thirdPartyUser.screenName = data.get("screen_name");
                    break;
                case WEIXIN:
                    thirdPartyUser = new ThirdPartyUser();
                    thirdPartyUser.platform = "weixin";
                    thirdPartyUser.accessToken = data.get("access_token");
                    thirdPartyUser.profileImageUrl = data.get("profile_image_url");
                    thirdPartyUser.openid = data.get("openid");
                    thirdPartyUser.unionId = data.get("unionid");
                    if(gender.equals("1")) {
                        thirdPartyUser.gender = "1";
                    } else {
                        thirdPartyUser.gender = "2";
                    }
                    thirdPartyUser.screenName = data.get("screen_name");
                    break;
            }

            // Ask the server first; BindCallback then binds or asks the user to confirm
            Map<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            params.put("platform", thirdPartyUser.platform);
            // String.valueOf writes the text "null" for any field the platform did not fill; for
            // example, weibo sends openid as "null".
            params.put("access_token", String.valueOf(thirdPartyUser.accessToken));
            params.put("openid", String.valueOf(thirdPartyUser.openid));
            params.put("unionid", String.valueOf(thirdPartyUser.unionId));
            params.put("refresh_token", String.valueOf(thirdPartyUser.refreshToken));
            params.put("uid", String.valueOf(thirdPartyUser.uid));
            params.put("expires_in", String.valueOf(thirdPartyUser.expiresIn));
            params.put("inquire", "-1");
            // The reply goes to BindCallback, which decides whether to bind at once or ask the
            // user first.
            ApiHelper.getInstance().requestPost(ownerKey, ApiUrls.getThirdPartyBindUrl(), params, new BindCallback());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCenteredToastResource(UserActivity.this, R.string.activity_login_third_party_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCenteredToastResource(UserActivity.this, R.string.activity_login_third_party_cancel);
        }
    }

    /**
     * Tracks the final bind. A nonzero code shows the server message. Code 0 calls fetchMobile,
     * which chains into the binding refresh.
     */
    private final class ThirdPartyBindCallback extends ErrorInfoHandler {
        @Override
        public final void onFinish() {
            super.onFinish();
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onRequestStart() {
            super.onRequestStart();
            progressDialog = ProgressDialog.show(UserActivity.this, null,
                    getString(R.string.activity_bind_account_binding), true, false);
        }

        @Override
        public final void onFailure(int errorCode, String errorMessage) {
            switch (errorCode) {
                case 3:
                    ToastUtils.showCenteredToast(getApplicationContext(), errorMessage);
                    break;
                case 4:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_auth_4);
                    break;
                case 403:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_login_account_error);
                    break;
                default:
                    ToastUtils.showErrorToast(getApplicationContext(), errorCode, errorMessage);
                    break;
            }
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onOperationResult(OperationResult operationResult) {
            if (operationResult.code != 0) {
                ToastUtils.showCenteredToast(getApplicationContext(), operationResult.msg);
            } else {
                fetchMobile();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode
                + " resultCode:" + resultCode);

        // Only a non-cancelled result for request 104 that carries an intent is handled here. The
        // cropped file is shown right away and then uploaded.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 104:
                    if (data != null) {
                        if (data != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getPath());
                            avatar.setImageBitmap(bitmap);
                        }
                        ApiHelper.getInstance().uploadAvatar(ownerKey, avatarFile.getPath(), new AvatarUploadCallback());
                    }
                break;
            }
        }

        // Every result, whatever its code, is also passed to UMShareAPI so the OAuth flow started
        // by doOauthVerify receives it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the token to the URL stored under "read_user_mobile", or to the root URL plus
     * "/v3/user_mobile/" when none is stored. MobileFetchCallback continues the chain into the
     * binding list.
     */
    private void fetchMobile() {
        Map<String, String> params = new HashMap<>();
        params.put("token", String.valueOf(AccountPrefs.getToken()));
        ApiHelper.getInstance().requestPost(ownerKey,
                ApiUrls.getPrefs().getString("read_user_mobile", ApiUrls.getRootUrl() + "/v3/user_mobile/"),
                params, new MobileFetchCallback());
    }

    /**
     * Uses the shareMedia field, so the caller must set it first. AuthListener receives the
     * outcome.
     */
    private void startOauth() {
        umShareApi.doOauthVerify(this, shareMedia, authListener);
    }
}
