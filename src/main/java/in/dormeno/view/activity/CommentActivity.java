/*
 * Shows one user's comments on two tabbed pages, with a back button that closes the screen.
 * onCreate only inflates the layout. The pager is set up in setupStatusBar, which builds a
 * read-comment fragment and a received-reply fragment for the same user id, puts both in the
 * adapter and links the tab strip to the pager.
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
import in.dormeno.view.fragment.ReadCommentFragment;
import in.dormeno.view.fragment.ReceiverCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.comment_pager)
    ViewPager commentPager;
    private SimpleFragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Bind(R.id.back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstance) {
        super.setupStatusBar(savedInstance);
        // With no "userId" extra, the signed-in user's id from AccountPrefs is used, so by default
        // the screen shows the current account's comments.
        int userId = getIntent().getIntExtra("userId", AccountPrefs.getUserId());
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments.add(ReadCommentFragment.newInstance("我的评论", userId));
        fragments.add(ReceiverCommentFragment.newInstance("收到的回复", userId));
        adapter.fragments = fragments;
        // commentPager and slidingTabs are dereferenced from here on, so this method must run
        // after the views are bound.
        commentPager.setAdapter(adapter);
        slidingTabs.setupWithViewPager(commentPager);
        slidingTabs.setTabsFromPagerAdapter(adapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }
}
