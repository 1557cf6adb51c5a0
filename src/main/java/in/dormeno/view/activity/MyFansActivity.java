/*
 * Shows the signed-in user's fans in a FriendListFragment, paging through a fans URL read from
 * AccountPrefs. When that URL is present, setupStatusBar refreshes the fragment at once. Otherwise
 * it fetches the profile, and ProfileUserCallback requests the profile URL that comes back.
 * FansUserCallback then saves the user, takes the fans URL from it and refreshes. FansFriendLoader
 * reads fansUrl on every page load, so refresh must only run after fansUrl is set.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.FriendListListener;
import in.dormeno.control.api.callback.UserCallback;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.FriendListFragment;

import java.util.List;

public class MyFansActivity extends BaseActivity {
    private FriendListFragment friendFragment;
    private String fansUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // The fragment comes from the layout by id, so this step needs the layout to contain
        // friend_fragment.
        this.friendFragment = (FriendListFragment) this.getSupportFragmentManager().findFragmentById(R.id.friend_fragment);
        this.friendFragment.listener = new FansFriendLoader();
        this.friendFragment.setEmptyVisible(false);

        this.fansUrl = AccountPrefs.getFansUrl();
        if (TextUtils.isEmpty(this.fansUrl)) {
            ApiHelper.getInstance().fetchProfile(this.ownerKey, new ProfileUserCallback());
        } else {
            this.friendFragment.refresh();
        }
    }

    @OnClick({R.id.back})
    public void onBackClick(View view) {
        this.finish();
    }

    private final class FansFriendLoader extends FriendListFragment.EmptyFriendListListener {
        private FansFriendLoader() {}

        @Override
        public final void loadPage(int page, int totalItems, FriendListListener callback) {
            // Each page request uses the fansUrl held at that moment, with the page number and
            // item count passed through from the fragment.
            ApiHelper.getInstance().fetchTokenPageList(MyFansActivity.this.ownerKey, MyFansActivity.this.fansUrl, page, totalItems, callback);
        }

        @Override
        public final boolean interceptLoad(List<Friend> friends, int statusCode) {
            return super.interceptLoad(friends, statusCode);
        }
    }

    private final class FansUserCallback extends UserCallback {
        private FansUserCallback() {}

        @Override
        public final void onUser(User user) {
            MyFansActivity.this.showContent();
            MyFansActivity.this.fansUrl = user.getFansUrl();
            // The user is saved to AccountPrefs before the list is refreshed with the new fansUrl.
            AccountPrefs.saveUser(user);
            MyFansActivity.this.friendFragment.refresh();
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            MyFansActivity.this.showEmpty();
        }
    }

    private final class ProfileUserCallback extends UserUpdateHandler {
        private ProfileUserCallback() {}

        @Override
        public final void onRequestStart() {
        }

        @Override
        public final void onUser(User user) {
            ApiHelper.getInstance().requestGet(MyFansActivity.this.ownerKey, user.getProfileUrl(), new FansUserCallback());
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            // A failure at either step of the chain shows the empty view, and the list is never
            // refreshed.
            MyFansActivity.this.showEmpty();
        }
    }
}
