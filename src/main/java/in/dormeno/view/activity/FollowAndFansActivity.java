/*
 * Shows two NewFriendListFragment pages in a view pager with linked tabs, the follows page first
 * and the followers page second, and the back view finishes the activity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.NewFriendListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注和粉丝
 */
public class FollowAndFansActivity extends BaseActivity {

    @Bind(R.id.sliding_tabs) TabLayout slidingTabs;
    @Bind(R.id.comment_pager) ViewPager commentPager;
    @Bind(R.id.back) ImageView ivBack;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private NewFriendListFragment followingFragment,fansFragment;
    private String userId;
    private String userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setupViews(savedInstanceState);
    }

    private void setupViews(Bundle savedInstanceState) {

        userId = AccountPrefs.getFriendUrl();
        userName = AccountPrefs.getFansUrl();
        // Both fragments are added to the list and the list is handed to the adapter before
        // setAdapter, so the pager is attached to an adapter that already holds both pages.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // The title and the number 1 or 2 passed here are the only difference between the two
        // pages.
        followingFragment= NewFriendListFragment.newInstance("我的关注", 1);
        fragments.add(followingFragment);
        fansFragment =NewFriendListFragment.newInstance("关注我的", 2);
        fragments.add(fansFragment);

        pagerAdapter.fragments = fragments;
        commentPager.setAdapter(pagerAdapter);
        // Tabs are linked to the pager and then rebuilt from the adapter, and fixed mode spreads
        // the two tabs over the full width instead of scrolling them.
        slidingTabs.setupWithViewPager(commentPager);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

    }

    @OnClick(R.id.back)
    public void onBackClick(View iv) {
        finish();
    }
}
