/*
 * Shows the account's subscribed people in a FriendListFragment, optionally as a picker that hands
 * the chosen person back to the caller. Setup reads the friend-list URL from AccountPrefs. When
 * none is stored, it first fetches the profile, then the user at the profile URL, saves that user
 * and takes its friend URL before refreshing the list. The fragment's listener pages through
 * friendUrl, updates the count label on each load and, in picker mode, ends the activity with the
 * tapped friend.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.FriendListListener;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.FriendListFragment;

import java.util.List;

public class MySubscribeActivity extends BaseActivity {

    @Bind(R.id.count)
    TextView countText;

    /**
     * Looked up from the layout in setupStatusBar; the request callbacks and the listener use it
     * afterwards.
     */
    private FriendListFragment friendFragment;
    /**
     * Read by loadPage for every page request; empty until the stored value or a loaded user
     * supplies it.
     */
    private String friendUrl;
    private boolean selectPerson;
    private int selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
    }

    @Override
    protected final void setupStatusBar(Bundle backData) {
        super.setupStatusBar(backData);

        // empty view
        View emptyView = View.inflate(getApplicationContext(), R.layout.widget_empty_subscribe_person, null);
        setEmptyView(emptyView);

        // With the extra absent this defaults to false, so the screen just lists people and clicks
        // are not intercepted.
        selectPerson = getIntent().getBooleanExtra("is_select_person", false);
        friendFragment = (FriendListFragment) getSupportFragmentManager().findFragmentById(R.id.friend_fragment);
        friendFragment.listener = new FriendSelectListener();
        // hide empty view when select person
        friendFragment.setEmptyVisible(!selectPerson);

        friendUrl = AccountPrefs.getFriendUrl();
        if (TextUtils.isEmpty(friendUrl)) {
            // Two requests are chained here: the profile first, then the user found at its profile
            // URL (see ProfileLoadCallback).
            ApiHelper.getInstance().fetchProfile(ownerKey, new ProfileLoadCallback());
        } else {
            friendFragment.refresh();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    private final class ProfileLoadCallback extends UserUpdateHandler {

        @Override
        public final void onRequestStart() {
            // nothing to do on start
        }

        @Override
        public final void onUser(User user) {
            String profileUrl = user.getProfileUrl();

            ApiHelper.getInstance().requestGet(ownerKey, profileUrl, new UserLoadCallback());
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            showEmpty();
        }
    }

    private final class UserLoadCallback extends UserUpdateHandler {

        @Override
        public final void onUser(User user) {
            showContent();
            // friendUrl is assigned before refresh because loadPage reads it to build each page
            // request.
            friendUrl = user.getFriendUrl();
            AccountPrefs.saveUser(user);

            friendFragment.refresh();
        }

        @Override
        public final void onFailure(int statusCode, String errorMsg) {
            showEmpty();
        }
    }

    private final class FriendSelectListener extends FriendListFragment.EmptyFriendListListener {

        @Override
        public final void loadPage(int page, int count, FriendListListener listener) {
            ApiHelper.getInstance().fetchTokenPage(ownerKey, friendUrl, page, count, listener);
        }

        @Override
        public final boolean interceptLoad(List<Friend> friends, int friendsCount) {
            selectedCount = friendsCount;

            // The label gets the loaded total and a fixed 200 as its two format arguments, e.g. 12
            // friends gives "12" and "200".
            countText.setText(getString(R.string.activity_subscribe_count, String.valueOf(selectedCount), "200"));
            countText.setVisibility(View.VISIBLE);
            return super.interceptLoad(friends, friendsCount);
        }

        @Override
        public final boolean interceptClick(Friend friend) {
            // In picker mode the tapped friend goes back to the caller under the "friend" extra
            // and the click is consumed; otherwise returning false leaves the click unhandled
            // here.
            if (selectPerson) {
                Intent result = new Intent();
                result.putExtra("friend", friend);
                setResult(RESULT_OK, result);
                finish();
                return true;
            } else {
                return false;
            }
        }
    }
}
