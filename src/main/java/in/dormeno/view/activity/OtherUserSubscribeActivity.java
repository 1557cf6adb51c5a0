/*
 * Shows another user's follow list in the FriendListFragment found in the layout, and feeds it
 * pages fetched from the URL in the intent extra. Setup runs in setupStatusBar: it finds the
 * fragment, installs FriendListLoader, hides the fragment's own empty view, and then does one of
 * two things. If the URL is null or empty it shows this screen's empty state; otherwise it starts
 * the first load with refresh. Each page the fragment asks for goes to fetchTokenPageList along
 * with the fragment's callback.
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
import in.dormeno.view.fragment.FriendListFragment;

/**
 * Lists the users another user follows, found at the URL passed in the "friend_url" extra.
 */
public class OtherUserSubscribeActivity extends BaseActivity {

    private FriendListFragment friendList;
    private String friendUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_fans);
    }

    @Override
    protected final void setupStatusBar(Bundle bundle) {
        super.setupStatusBar(bundle);

        friendList = (FriendListFragment) getSupportFragmentManager().findFragmentById(R.id.friend_fragment);
        // The listener is assigned before refresh so the fragment loads its pages through friendUrl.
        friendList.listener = new FriendListLoader();
        friendList.setEmptyVisible(false);

        friendUrl = getIntent().getStringExtra("friend_url");
        if (TextUtils.isEmpty(friendUrl)) {
            showEmpty();
        } else {
            friendList.refresh();
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Only loadPage is overridden; every other listener method keeps EmptyFriendListListener's
     * behaviour.
     */
    private final class FriendListLoader extends FriendListFragment.EmptyFriendListListener {
        @Override
        public final void loadPage(int page, int pageSize, FriendListListener callback) {
            ApiHelper.getInstance().fetchTokenPageList(ownerKey, friendUrl, page, pageSize, callback);
        }
    }
}
