/*
 * Shows the signed-in user's profile summary and links to the other user screens, and runs the
 * daily check-in. onResume draws right away from values cached in AccountPrefs, then, if logged
 * in, fetches the profile; UserRefreshCallback saves it and redraws. A check-in tap posts the
 * token to the check-in URL. CheckinCallback shows a blocking dialog, keeps the reward values from
 * a successful reply and fetches the profile again. CheckinSuccessCallback saves the user,
 * dismisses the dialog, redraws and opens DailyTaskActivity with those rewards. The progress
 * dialog and reward fields are shared between those two callbacks, and refreshView is the single
 * place that turns cached prefs into screen state.
 */
package in.dormeno.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.CheckinResult;
import in.dormeno.model.bean.CheckinText;
import in.dormeno.model.bean.User;
import in.dormeno.view.activity.AchievementActivity;
import in.dormeno.view.activity.BuyGoldActivity;
import in.dormeno.view.activity.CommentActivity;
import in.dormeno.view.activity.DailyTaskActivity;
import in.dormeno.view.activity.DownloadActivity;
import in.dormeno.view.activity.FollowAndFansActivity;
import in.dormeno.view.activity.HistoryActivity;
import in.dormeno.view.activity.LocalBookActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.MedalActivity;
import in.dormeno.view.activity.NewMessageActivity;
import in.dormeno.view.activity.NewSubmissionActivity;
import in.dormeno.view.activity.PayVipActivity;
import in.dormeno.view.activity.QingMallActivity;
import in.dormeno.view.activity.SettingActivity;
import in.dormeno.view.activity.UserActivity;
import in.dormeno.view.activity.WalletActivity;
import in.dormeno.view.widget.UserLevelProgressButton;

import java.util.HashMap;

public class MyStatusFragment extends BaseFragment
{
    @Bind(R.id.username) TextView username;
    @Bind(R.id.avatar_image) ImageView avatar;
    @Bind(R.id.gender_image) ImageView genderImage;
    @Bind(R.id.user_medal_image) ImageView userMedalImage;
    @Bind(R.id.lpb_lv) UserLevelProgressButton lpbLv;
    @Bind(R.id.check_in) TextView checkinButton;
    @Bind(R.id.check_in_label) TextView checkinLabel;
    @Bind(R.id.profile_layout) View profileLayout;
    @Bind(R.id.daily_task_layout) View dailyTaskLayout;
    @Bind(R.id.achievement_layout) View achievementLayout;
    @Bind(R.id.medal_layout) View medalLayout;
    @Bind(R.id.follow_count) TextView followCount;
    @Bind(R.id.submit_count) TextView submitCount;
    @Bind(R.id.comment_count) TextView commentCount;
    @Bind(R.id.daily_task_count) TextView dailyTaskCount;
    @Bind(R.id.achievement_count) TextView achievementCount;
    @Bind(R.id.medal_count) TextView medalCount;
    @Bind(R.id.vip_count) TextView vipCount;
    @Bind(R.id.detail_layout) View detailLayout;
    @Bind(R.id.tv_level) TextView tvLevel;
    @Bind(R.id.signature) TextView signatureText;
    @Bind(R.id.tv_vip_extra) TextView tvVipExtra;

    @Bind(R.id.gold_count)
    TextView goldText;

    /**
     * One handler instance, created in setupViews, is reused for every check-in request.
     */
    CheckinCallback checkinCallback;

    /**
     * Shared by both check-in callbacks: set in CheckinCallback.onRequestStart and dismissed on
     * failure, on an unexpected reply code, or in CheckinSuccessCallback.onFinish.
     */
    ProgressDialog progressDialog;
    /**
     * The reward fields below are written only when a check-in reply has code 0 and read in
     * CheckinSuccessCallback.onFinish; they keep the last values between check-ins.
     */
    private int coinReward;
    private int checkinCount;
    private int checkinUCount;
    private CheckinText checkinText;

    /**
     * Posted on the event bus by onResume when no user is logged in; forceRefresh stays false
     * unless a receiver sets it.
     */
    public static final class UserLoadOptions {
        public boolean forceRefresh = false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_my_status, null);
        return rootView;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState)
    {
        super.setupViews(savedInstanceState);

        // Created here and not at field initialisation; the same instance receives every later
        // check-in reply.
        checkinCallback = new CheckinCallback();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Draws from cached prefs first so the screen is filled before the network reply arrives.
        refreshView();

        if (AccountPrefs.isLoggedIn()) {
            // The reply is saved by UserRefreshCallback.onUser and redrawn in its onFinish, so the
            // cached values from the previous line are replaced by server values.
            ApiHelper.getInstance().fetchProfile(tag, new UserRefreshCallback());
        } else {
            // Logged-out users get no profile fetch; a UserLoadOptions event goes out instead.
            EventBusHelper.getInstance().post(new UserLoadOptions());
        }
    }

    /**
     * Reads only AccountPrefs, so it can be called any number of times; each callback calls it
     * after changing prefs. The counter block runs whatever the login state, and only the later
     * branch depends on it.
     */
    private void refreshView()
    {
            profileLayout.setVisibility(View.VISIBLE);

            // Follows and fans are shown as one sum; for example, 3 follows and 5 fans display
            // "8". Missing keys count as 0.
            followCount.setText(String.valueOf(AccountPrefs.getPrefs().getInt("follow_count", 0) +
                    AccountPrefs.getPrefs().getInt("fans_count", 0)));
            submitCount.setText(String.valueOf(AccountPrefs.getPrefs().getInt("submit_count", 0)));
            commentCount.setText(String.valueOf(AccountPrefs.getPrefs().getInt("comment_count", 0)));
            // Tasks, achievements and medals are stored as strings and shown as they are; a
            // missing key shows an empty text.
            dailyTaskCount.setText(AccountPrefs.getPrefs().getString("tasks", ""));
            achievementCount.setText(AccountPrefs.getPrefs().getString("archieve", ""));
            medalCount.setText(String.valueOf(AccountPrefs.getPrefs().getString("medals", "")));
            vipCount.setText(AccountPrefs.isVip() ? getString(R.string.fragment_my_status_vip_charge)
                    : getString(R.string.fragment_my_status_no_vip_charge));
            // For VIP users the extra line is formatted with the stored VIP date; others get a
            // fixed string.
            tvVipExtra.setText(AccountPrefs.isVip() ? getString(R.string.fragment_my_status_vip_extra, AccountPrefs.getVipDate())
                    : getString(R.string.fragment_my_status_no_vip_extra));

        if (AccountPrefs.isLoggedIn()) {
            detailLayout.setVisibility(View.VISIBLE);
            tvLevel.setText(AccountPrefs.getLevel());
            signatureText.setText(getString(R.string.fragment_my_status_signature,
                    String.valueOf(AccountPrefs.getSignature())));

            // An empty medal URL loads the blank medal drawable, which is also the placeholder and
            // the error image, so the slot never shows a broken image.
            RequestCreator creator = TextUtils.isEmpty(AccountPrefs.getAdornMedal())
                    ? Picasso.get().load(R.drawable.icon_default_medal_blank)
                    : Picasso.get().load(AccountPrefs.getAdornMedal());
            creator.placeholder(R.drawable.icon_default_medal_blank)
                    .resizeDimen(R.dimen.medal_width, R.dimen.medal_height)
                    .error(R.drawable.icon_default_medal_blank)
                    .into(userMedalImage);

            //username 昵称
            username.setText(AccountPrefs.getUsername());

            //设置圆形头像
            Transformation transformation = RoundedImageTransforms.avatarTransform();
            // An empty avatar loads the default drawable; otherwise the stored value is turned
            // into a full URL by ImageUrls.avatarUrl before loading.
            creator = TextUtils.isEmpty(AccountPrefs.getAvatar())
                    ? Picasso.get().load(R.drawable.image_default_avatar)
                    : Picasso.get().load(ImageUrls.avatarUrl(AccountPrefs.getAvatar()));

            // Picasso applies resizeDimen and centerCrop before custom transformations, so the
            // avatar is cropped to size first and then rounded.
            creator.placeholder(R.drawable.image_default_avatar)
                    .error(R.drawable.image_default_avatar)
                    .transform(transformation)
                    .resizeDimen(R.dimen.avatar_width, R.dimen.avatar_height)
                    .centerCrop().into(avatar);


            //性别
            genderImage.setVisibility(View.VISIBLE);
            // Only a gender of 1 shows the male icon; any other value, including an unset one,
            // shows the female icon.
            genderImage.setImageResource(AccountPrefs.getGender() == 1 ?
                    R.drawable.icon_male_large : R.drawable.icon_female_large);
            //等级经验
            // A level exp of 0 falls back to 200 as the bar's maximum.
            lpbLv.maxProgress = AccountPrefs.getLevelExp() == 0 ? 200 : AccountPrefs.getLevelExp();
            // Missing exp counts as 0, which leaves the bar empty.
            int exp = (int) Math.min(AccountPrefs.getPrefs().getInt("exp", 0), lpbLv.maxProgress);
            // exp is capped at this level's maximum. For example, 350 exp with a maximum of 200
            // gives 200.
            lpbLv.targetProgress = exp;
            lpbLv.setState(2);
            // restart the progress animation from the beginning
            if (lpbLv.animator.isRunning()) {
                lpbLv.animator.end();
            }
            // end is called first because start on a running animator would not reset it; end
            // jumps to its final state before the animation starts again.
            lpbLv.animator.start();

            //批币
            goldText.setText(String.valueOf(AccountPrefs.getGold()));
            goldText.setVisibility(View.VISIBLE);

            //登录了
            long lastCheckinTime = AccountPrefs.getPrefs().getLong("check_in_date", 0);
            // Any positive day gap shows the check-in button; a gap of 0 or less means the user
            // already checked in, so the counter label shows instead.
            int days = DisplayFormatter.daysBetween(lastCheckinTime, System.currentTimeMillis());
            if (days > 0) {
                checkinButton.setVisibility(View.VISIBLE);
                checkinLabel.setVisibility(View.GONE);
            } else {
                checkinButton.setVisibility(View.GONE);
                checkinLabel.setVisibility(View.VISIBLE);
                checkinLabel.setText(R.string.fragment_my_status_checkin_count_label);
            }

        } else {
            // Logged-out state resets the header to defaults. It keeps the check-in button
            // visible; tapping it opens the login screen through onCheckinClick.
            username.setText(R.string.fragment_my_status_login_label);
            userMedalImage.setImageResource(R.drawable.icon_default_medal_blank);
            avatar.setImageResource(R.drawable.image_default_avatar_unlogin);
            genderImage.setVisibility(View.INVISIBLE);

            goldText.setVisibility(View.GONE);
            checkinButton.setVisibility(View.VISIBLE);
            checkinLabel.setVisibility(View.GONE);

            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each gated handler below opens its screen only when logged in; otherwise it opens
     * LoginActivity, here without the transition animation.
     */
    @OnClick(R.id.daily_task_layout) public void onDailyTaskLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), DailyTaskActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    /**
     * Declared without a View parameter, so the click binding calls it with no argument.
     */
    @OnClick(R.id.achievement_layout) public void onAchievementLayoutClick() {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), AchievementActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.medal_layout) public void onMedalLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), MedalActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.avatar_layout) public void onAvatarLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), UserActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    /**
     * This group opens screens through Navigator.openFromFragment with this fragment, unlike the
     * getActivity calls above, for both the logged-in and login paths.
     */
    @OnClick(R.id.submit_label_layout) public void onSubmitLabelClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openFromFragment(this, NewSubmissionActivity.class);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.comment_label_layout) public void onCommentLabelClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle extras = new Bundle();
            // CommentActivity receives the signed-in user's id under the key "userId".
            extras.putInt("userId", AccountPrefs.getUserId());
            Navigator.openFromFragmentWithExtras(this, CommentActivity.class, extras);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    /**
     * Settings, local books, history and downloads are not login-gated.
     */
    @OnClick(R.id.setting_layout) public void onSettingClick(View view) {
        Navigator.openActivity(getActivity(), SettingActivity.class);
    }

    @OnClick(R.id.check_in) public void onCheckinClick(View view)
    {
        // The check-in request sends only the token. Its URL comes from the "check_in" key in
        // ApiUrls prefs and falls back to the root URL plus "/check_in/" when that key is unset.
        if (AccountPrefs.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            ApiHelper.getInstance().requestPost(tag, ApiUrls.getPrefs().getString("check_in",
                    ApiUrls.getRootUrl() + "/check_in/"),
                    params, checkinCallback);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.local_book_layout)
    public void onLocalBookClick(View view) {
        Navigator.openActivity(getActivity(), LocalBookActivity.class);
    }

    @OnClick(R.id.wallet_layout)
    public void onWalletLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), WalletActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.follow_label_layout) public void onSubscribeLabelClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), FollowAndFansActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.vip_layout)
    public void onVipLayout(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(getActivity(), PayVipActivity.class);
        } else {
            Navigator.openActivityNoAnim(getActivity(), LoginActivity.class);
        }
    }

    @OnClick(R.id.go_message_layout) public void onGoMessageLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openFromFragment(this, NewMessageActivity.class);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.property_layout)
    public void onPropertyLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openFromFragment(this, QingMallActivity.class);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.history_layout)
    public void onHistoryClick(View view) {
        Navigator.openFromFragment(this, HistoryActivity.class);
    }

    @OnClick(R.id.download_layout)
    public void onDownloadClick(View view) {
        Navigator.openFromFragment(this, DownloadActivity.class);
    }

    @OnClick(R.id.gold_label_layout)
    public void onGoldLabelLayoutClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            Navigator.openFromFragment(this, BuyGoldActivity.class);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    private final class CheckinCallback extends StringResponseHandler
    {
        @Override
        public void onRequestStart()
        {
            super.onRequestStart();
            // The dialog is indeterminate and not cancelable, so it stays until a callback
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.fragment_my_status_checkin_process),
                    true, false);
        }

        @Override
        public void onResponseBody(String content)
        {
            Logger.warn(className, "checkin success:" + content);

            // Code 0 is a successful check-in, 30 goes through the failure path, and any other
            // code closes the dialog and redraws without a message.
            CheckinResult result = JSON.parseObject(content, CheckinResult.class);
            switch (result.getCode()) {
                case 0:
                    // Stored before the profile fetch because CheckinSuccessCallback.onFinish
                    // reads them to build the DailyTaskActivity intent.
                    coinReward = result.getCoin();
                    checkinCount = result.getCheckinCount();
                    checkinUCount = result.getCheckinUCount();
                    checkinText = result.getCheckinText();

                    // The dialog stays open through this second request;
                    // CheckinSuccessCallback.onFinish dismisses it.
                    ApiHelper.getInstance().fetchProfile(tag, new CheckinSuccessCallback());
                    break;
                case 30:
                    // Routes code 30 through onFailure so it gets the same toast, dialog dismissal
                    // and redraw as a request failure.
                    onFailure(-1, "");
                    break;
                default:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    refreshView();
                    break;
            }
        }

        @Override
        public void onFailure(int code, String msg)
        {
            Logger.warn(className, "checkin fail code:" + code + " msg:" + msg);
            // Every failure shows the same "has checkin" toast, whatever code and message arrive.
            ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_my_status_has_checkin);

            // progressDialog is null if onRequestStart has not run.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            refreshView();
        }
    }

    /**
     * Completes a successful check-in once the fresh profile request ends. onFailure does nothing,
     * so dismissal, redraw and navigation happen in onFinish.
     */
    private final class CheckinSuccessCallback extends UserUpdateHandler
    {
        @Override
        public void onUser(User user) {
            AccountPrefs.saveUser(user);
        }

        @Override
        public void onFailure(int code, String msg) {
        }

        @Override
        public void onFinish()
        {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Redraws after saveUser so the new check-in date hides the button and shows the
            // counter label.
            refreshView();

            Intent intent = new Intent(getActivity(), DailyTaskActivity.class);
            intent.putExtra("show_animation", true);
            // Values below a floor are raised to it; for example, a reply with coin 0 and check-in
            // count 0 sends coin 10 and count 1.
            intent.putExtra("coin", Math.max(10, coinReward));
            intent.putExtra("check_in_count", Math.max(1, checkinCount));
            intent.putExtra("check_in_u_count", Math.max(1, checkinUCount));
            intent.putExtra("check_in_text", checkinText);
            startActivity(intent);
            // Passing 0 for both animations opens DailyTaskActivity with no transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Completes the profile fetch from onResume: a received user is saved, and the view is redrawn
     * in onFinish. onFailure is empty, so the screen keeps its cached values.
     */
    private final class UserRefreshCallback extends UserUpdateHandler
    {
        @Override
        public void onUser(User user) {
            AccountPrefs.saveUser(user);
        }

        @Override
        public void onFailure(int code, String msg) { }

        @Override
        public void onFinish() {
            refreshView();
        }
    }
}
