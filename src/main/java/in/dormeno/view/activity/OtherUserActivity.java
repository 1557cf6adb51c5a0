/*
 * Shows another user's profile: it fetches the user, then gathers the favourite, following,
 * follower and submission counts one request after another, and only then fills the views and
 * shows the content. The user comes from the launching intent as a serialized User, a profile URL,
 * or a user name that is first resolved through the match endpoint. Each count callback's onFinish
 * starts the next request, so the order is profile, favourites, friends, fans, submissions, then
 * the follow relationship when logged in, ending in showUserInfo. The subscribe buttons change
 * relation at once and roll back only on the limit code.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.api.callback.FriendListListener;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.api.callback.AuthResultCallback;
import in.dormeno.control.api.callback.UserCallback;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.FollowStatus;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class OtherUserActivity extends BaseActivity {

    /**
     * Replaced by each profile or match response and read by the layout click handlers to build
     * the extras they pass on.
     */
    User user;
    String profileUrl;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.gender_image)
    ImageView genderImage;
    @Bind(R.id.birthday)
    TextView birthdayText;
    @Bind(R.id.signature)
    TextView signature;
    @Bind(R.id.subscribe_other_text)
    TextView subscribeOtherCount;
    @Bind(R.id.subscribe_me_text)
    TextView subscribeMeCount;
    /**
     * Created empty in setupStatusBar so updateSubscribeState has an object to read when the
     * relationship request is skipped; RelationshipCallback replaces it for logged-in viewers and
     * the subscribe buttons flip it locally.
     */
    FollowStatus relation;
    @Bind(R.id.user_id)
    TextView userId;
    @Bind(R.id.subscribe)
    TextView subscribe;
    @Bind(R.id.unsubscribe)
    TextView unsubscribe;
    @Bind(R.id.submission_count)
    TextView submissionCount;
    @Bind(R.id.favourite_text)
    TextView favouriteText;
    @Bind(R.id.comment_text)
    TextView commentText;
    /**
     * Hold the parsed birthday; birthMonth is zero-based as Calendar.MONTH returns it, and only
     * the display in showUserInfo adds one.
     */
    private int birthYear = 1999, birthMonth = 1, birthDay = 1;
    @Bind(R.id.medal_image)
    ImageView medalImage;
    @Bind(R.id.medal_text)
    TextView medalText;
    private String matchUserName;
    /**
     * Written by FavouriteCountCallback and read by showUserInfo, which runs only at the end of
     * the request chain, after this value is set.
     */
    private int favouriteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user);
    }

    @Override
    protected final void setupStatusBar(Bundle bundle) {
        super.setupStatusBar(bundle);

        // A non-empty match_user_name takes priority; otherwise loadProfile uses the serialized
        // user's profile URL, or profile_url when no user was passed.
        user = (User) getIntent().getSerializableExtra("user");
        profileUrl = getIntent().getStringExtra("profile_url");
        matchUserName = getIntent().getStringExtra("match_user_name");
        relation = new FollowStatus();
        if (TextUtils.isEmpty(matchUserName)) {
            loadProfile();
        } else {
            loadMatchUser();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public final void reload() {
        super.reload();

        // Repeats the launch-time choice so a retry asks the same source as the first load.
        if (TextUtils.isEmpty(matchUserName)) {
            loadProfile();
        } else {
            loadMatchUser();
        }
    }

    private void loadProfile() {
        if (user != null) {
            // Once MatchUserCallback has stored the resolved user, this branch is taken, so the
            // match path ends in the same ProfileCallback as the other paths.
            ApiHelper.getInstance().requestGet(ownerKey, user.getProfileUrl(), new ProfileCallback());
        } else {
            ApiHelper.getInstance().requestGet(ownerKey, profileUrl, new ProfileCallback());
        }
    }

    private void loadMatchUser() {
        // The base URL can be overridden by the match_user preference; the name is encoded so
        // spaces and reserved characters survive in the query, for example "a b" becomes "a+b".
        ApiHelper.getInstance().requestGet(ownerKey,
                ApiUrls.getPrefs().getString("match_user", ApiUrls.getRootUrl() + "/user/match/") + "?username=" + URLEncoder(matchUserName),
                new MatchUserCallback());
    }

    /**
     * Returns the name unchanged if encoding throws; UTF-8 is required on every Java platform, so
     * in practice the encoded form is returned.
     */
    private String URLEncoder(String name) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    private void updateSubscribeState() {
        // Exactly one button shows: follow true shows unsubscribe, follow false shows subscribe.
        subscribe.setVisibility(relation.follow ? View.GONE : View.VISIBLE);
        unsubscribe.setVisibility(relation.follow ? View.VISIBLE : View.GONE);
    }

    private void showUserInfo() {
        // favouriteCount was set earlier in the chain, and a failed favourite request leaves it at
        // 0.
        favouriteText.setText(getString(R.string.activity_other_user_subscribe_me_favourite, favouriteCount));

        username.setText(user.getUsername());
        userId.setText(String.valueOf(user.getId()));
        // Gender 1 selects the male icon; any other value, 0 included, shows the female icon.
        genderImage.setImageResource(user.getGender() == 1 ?
                R.drawable.icon_male_large :
                R.drawable.icon_female_large);
        submissionCount.setText(getResources().getString(R.string.activity_other_user_submission_count, user.getSubmissionCount()));
        subscribeOtherCount.setText(getResources().getString(R.string.activity_other_user_subscribe_other_count, user.getSubscribeOtherCount()));
        subscribeMeCount.setText(getResources().getString(R.string.activity_other_user_subscribe_me_count, user.getSubscribeMeCount()));
        medalText.setText(getResources().getString(R.string.activity_other_user_medal_other_count, user.getMedals()));
        if (TextUtils.isEmpty(user.getSignature())) {
            signature.setText(R.string.activity_user_empty_signature);
        } else {
            signature.setText(user.getSignature());
        }
        long birthday = user.getBirthday();
        // A zero timestamp counts as unset and is shown as year 1999, month 0 plus one, day 1,
        // that is 1999, 1, 1 in the birthday format.
        if (birthday == 0) {
            birthYear = 1999;
            birthMonth = 0;
            birthDay = 1;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(birthday);
            birthYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so a March birthday yields 2 here and is printed as 3
            // below.
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        birthdayText.setText(getString(R.string.activity_user_birthday_format, String.valueOf(birthYear), String.valueOf(birthMonth + 1), String.valueOf(birthDay)));
        Transformation avatarTransform = RoundedImageTransforms.avatarTransform();
        RequestCreator avatarCreator;
        // An empty avatar name loads the bundled default; both paths share the placeholder, error
        // image, rounded transform and square resize below.
        if (TextUtils.isEmpty(user.getAvatar())) {
            avatarCreator = Picasso.get().load(R.drawable.image_default_avatar);
        } else {
            avatarCreator = Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()));
        }
        avatarCreator
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .transform(avatarTransform)
                .resizeDimen(R.dimen.medium_avatar_width, R.dimen.medium_avatar_width)
                .centerCrop()
                .into(avatar);
        String adornMedal = user.getAdornMedal();
        // user medal picasso load
        RequestCreator medalCreator;
        // An empty medal value shows the blank medal; any other value is loaded directly as a URL,
        // not passed through ImageUrls as the avatar is.
        if (TextUtils.isEmpty(adornMedal)) {
            medalCreator = Picasso.get().load(R.drawable.icon_default_medal_blank);
        } else {
            medalCreator = Picasso.get().load(adornMedal);
        }
        medalCreator.placeholder(R.drawable.icon_default_medal_blank)
                .resizeDimen(R.dimen.primary_medal_width, R.dimen.primary_medal_height)
                .error(R.drawable.icon_default_medal_blank)
                .into(medalImage);
        // Buttons are synced with relation as RelationshipCallback left it or as first created,
        // then showContent replaces the loading state that the request callbacks started.
        updateSubscribeState();
        showContent();
    }

    @OnClick(R.id.comment_layout)
    public void onCommentClick(View view) {
        Bundle bundle = new Bundle();
        // The user id is passed as an int under "userId", which CommentActivity reads.
        bundle.putInt("userId", user.getId());
        Navigator.openActivityWithExtras(this, CommentActivity.class, bundle);
    }

    @OnClick(R.id.subscribe)
    public void onSubscribeClick(View view) {
        // Logged-out viewers are sent to login; logged-in ones see the buttons swap at once,
        // before the server replies, and SubscribeCallback swaps them back only on the limit code.
        if (AccountPrefs.isLoggedIn()) {
            ApiHelper.getInstance().fetchStringWithToken(ownerKey, user.getFollowUrl(), new SubscribeCallback());
            relation.follow = true;
            updateSubscribeState();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }


    @OnClick(R.id.unsubscribe)
    public void onUnSubscribeClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            // Same immediate swap as subscribing; UnsubscribeCallback only reports the outcome
            // with a toast and never changes the buttons.
            ApiHelper.getInstance().loadTokenList(ownerKey, user.getUnfollowUrl(), new UnsubscribeCallback());
            relation.follow = false;
            updateSubscribeState();
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.medal_layout)
    public void onMedalLayoutClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Navigator.openActivityWithExtras(this, MedalActivity.class, bundle);
    }

    @OnClick(R.id.subscribe_other_layout)
    public void onSubscribeOtherLayoutClick(View view) {
        Bundle bundle = new Bundle();
        // OtherUserSubscribeActivity reads the URL of the users this user follows under the
        // friend_url key.
        bundle.putString("friend_url", user.getFriendUrl());
        Navigator.openActivityWithExtras(this, OtherUserSubscribeActivity.class, bundle);
    }

    @OnClick(R.id.subscribe_me_layout)
    public void onSubscribeMeLayoutClick(View view) {
        Bundle bundle = new Bundle();
        // OtherUserFansActivity reads this under fan_url and shows its empty state when the value
        // is empty.
        bundle.putString("fan_url", user.getFansUrl());
        Navigator.openActivityWithExtras(this, OtherUserFansActivity.class, bundle);
    }

    @OnClick(R.id.submission_layout)
    public void onSubmissionClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Navigator.openActivityWithExtras(this, OtherUserWorkActivity.class, bundle);
    }

    @OnClick(R.id.favourite_layout)
    public void onFavouriteLayoucClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Navigator.openActivityWithExtras(this, UserFavouriteActivity.class, bundle);
    }

    private final class ProfileCallback extends UserUpdateHandler {

        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onUser(User user) {
            // A null user ends loading in the empty state; otherwise the user replaces the field,
            // and the favourite request starts the chain that ends in showUserInfo.
            if (user == null) {
                showEmpty();
            } else {
                OtherUserActivity.this.user = user;
                // fetch favourite count
                ApiV4Helper.getInstance().fetchOwnedWorks(ownerKey, OtherUserActivity.this.user.getId(), 1, new FavouriteCountCallback());
                if (OtherUserActivity.this.user != null) {
                    // The received-comments count is written here as soon as the profile arrives,
                    // unlike the other counts, which wait for showUserInfo.
                    commentText.setText(getString(R.string.activity_other_user_comment_other_count, OtherUserActivity.this.user.getCommentRecive()));
                }
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            // On failure the chain never starts, so showUserInfo is not called and only the empty
            // state is shown.
            showEmpty();
            Logger.warn(className, "load profile error:" + errorMsg);
        }
    }

    /**
     * Last link of the chain for logged-in viewers: onFinish calls showUserInfo whether the
     * relationship request succeeded or failed, and a failure keeps the empty FollowStatus.
     */
    private final class RelationshipCallback extends AuthResultCallback {

        @Override
        public final void onAuthResult(FollowStatus relation) {
            OtherUserActivity.this.relation = relation;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
        }

        @Override
        public final void onFinish() {
            showUserInfo();
        }
    }

    private final class SubmissionCountCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            // Only count is used and the list is ignored; the request asked for page 1 with one
            // item.
            user.setSubmissionCount(count);
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {

        }

        @Override
        public final void onFinish() {
            // Logged-out viewers skip the relationship request and go straight to display.
            if (AccountPrefs.isLoggedIn()) {
                ApiHelper.getInstance().fetchWithToken(ownerKey, user.getRelationShipUrl(), new RelationshipCallback());
            } else {
                showUserInfo();
            }
        }
    }

    private final class FriendsCountCallback extends FriendListListener {

        @Override
        public final void onSuccess(List<Friend> friends) {
            // Stores count on the user; the list itself is not read.
            user.setSubscribeOtherCount(count);
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
        }

        @Override
        public final void onFinish() {
            // Runs after success or failure alike, so a failed friends count keeps the user's
            // earlier value and the chain still moves on to fans.
            ApiHelper.getInstance().fetchTokenPageList(ownerKey, user.getFansUrl(), 1, 1, new FansCountCallback());
        }
    }

    private final class FansCountCallback extends FriendListListener {

        @Override
        public final void onSuccess(List<Friend> friends) {
            user.setSubscribeMeCount(count);
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
        }

        @Override
        public final void onFinish() {
            // Submission count next, again page 1 with one item, only for its count.
            ApiHelper.getInstance().fetchPagedList(ownerKey, user.getWorkUrl(), 1, 1, new SubmissionCountCallback());
        }
    }

    private final class MatchUserCallback extends UserCallback {
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onUser(User user) {
            if (user == null) {
                showEmpty();
            } else {
                // The matched user only supplies getProfileUrl to loadProfile; ProfileCallback
                // then replaces it with the full profile.
                OtherUserActivity.this.user = user;
                loadProfile();
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            showEmpty();
        }
    }

    private final class SubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String json) {
            // Any exception from parsing or the toast is caught with no toast shown, leaving the
            // buttons as onSubscribeClick set them.
            try {
                OperationResult result = JSON.parseObject(json, OperationResult.class);
                // 29 means the subscription limit has been exceeded
                if (result != null && result.code == 29) {
                    // On the limit code the immediate follow is undone; any other parsed result, a
                    // null one included, is reported as success.
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_exceed_limit);
                    relation.follow = false;
                    updateSubscribeState();
                } else {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.fragment_friend_list_subscribe_success);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            // Only a toast is shown; relation.follow and the buttons stay as onSubscribeClick set
            // them.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.fragment_friend_list_subscribe_fail);

        }
    }

    private final class UnsubscribeCallback extends StringResponseHandler {

        @Override
        public final void onResponseBody(String response) {
            // The response body is not inspected; any body counts as a successful unsubscribe.
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_success);
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_fail);
        }
    }

    private final class FavouriteCountCallback extends FavouriteResponseListListener {

        @Override
        public final void onSuccess(List<Favourite> favorites) {
            // Takes count rather than the list size, since the request asked for one item per
            // page.
            favouriteCount = count;
        }

        @Override
        public final void onFailure(int errorCode, String errorMsg) {
            // A failure resets the count to 0 so showUserInfo displays zero favourites.
            favouriteCount = 0;
        }

        @Override
        public final void onFinish() {
            // Runs after success or failure of the favourite request and starts the friends count,
            // page 1 with one item.
            ApiHelper.getInstance().fetchTokenPage(ownerKey, user.getFriendUrl(), 1, 1, new FriendsCountCallback());
        }
    }

}
