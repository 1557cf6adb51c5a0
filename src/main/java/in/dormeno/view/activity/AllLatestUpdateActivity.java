/*
 * Shows latest updates in two tabs, novels first and plays second, each a fragment in a pager
 * linked to a tab layout. All setup happens in setupStatusBar after the base setup, and the back
 * button finishes the activity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.view.fragment.BookLatestUpdateFragment;
import in.dormeno.view.fragment.PlayLatestUpdateFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新更新页
 */

public class AllLatestUpdateActivity extends BaseActivity {

    @Bind(R.id.pager)
    FixedViewPager pager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_latest_update);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // The adapter is attached while its fragment list is still unset. The list is filled in
        // below, and notifyDataSetChanged at the end makes the pager pick up both pages.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;

        fragments = new ArrayList<>();
        // The order fixes tab positions: index 0 is the novel fragment and index 1 the play
        // fragment, each created with its title string from resources.
        fragments.add(BookLatestUpdateFragment.newInstance(getString(R.string.activity_all_latest_update_novel)));
        fragments.add(PlayLatestUpdateFragment.newInstance(getString(R.string.activity_all_latest_update_play)));
        pagerAdapter.fragments = fragments;
        slidingTabs.setupWithViewPager(pager);
        // MODE_FIXED shows both tabs at once instead of letting the tab strip scroll.
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

}
