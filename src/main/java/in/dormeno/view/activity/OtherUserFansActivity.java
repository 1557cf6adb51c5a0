/*
 * Lists another user's followers in a FriendListFragment, with pages loaded from the fan_url extra
 * that OtherUserActivity passes. setupStatusBar finds the fragment, gives it a FanListLoader,
 * hides the fragment's empty view, and then either refreshes the list or shows the activity's
 * empty state when no URL was given.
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
import in.dormeno.model.bean.Friend;
import in.dormeno.view.fragment.FriendListFragment;

import java.util.List;

public class OtherUserFansActivity extends BaseActivity {

    private FriendListFragment fanList;
    private String fanUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_fans);
    }

    @Override
    protected final void setupStatusBar(Bundle bundle) {
        super.setupStatusBar(bundle);

        fanList = (FriendListFragment) getSupportFragmentManager().findFragmentById(R.id.friend_fragment);
        // The listener is set before refresh so the fragment has a loader when the first page is
        // requested.
        fanList.listener = new FanListLoader();
        fanList.setEmptyVisible(false);

        fanUrl = getIntent().getStringExtra("fan_url");
        // With no URL there is nothing to page through, so the fragment is never refreshed.
        if (TextUtils.isEmpty(fanUrl)) {
            showEmpty();
        } else {
            fanList.refresh();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    private final class FanListLoader extends FriendListFragment.EmptyFriendListListener {
        @Override
        public final void loadPage(int page, int pageSize, FriendListListener callback) {
            // Each page uses the token-authenticated paged fetch with the fragment's page and
            // size, returning results through the callback the fragment supplied.
            ApiHelper.getInstance().fetchTokenPageList(ownerKey, fanUrl, page, pageSize, callback);
        }

        @Override
        public final boolean interceptLoad(List<Friend> friends, int page) {
            // Defers unchanged to the base listener's decision.
            return super.interceptLoad(friends, page);
        }
    }

}
