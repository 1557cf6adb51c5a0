/*
 * Shows two rank pages, daily and weekly, as swipeable tabs, both built for the channel passed in
 * the intent. setupStatusBar reads the channel, creates a DayRankFragment and a WeekRankFragment,
 * hands the list to a SimpleFragmentPagerAdapter and links the TabLayout to the pager.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.view.fragment.DayRankFragment;
import in.dormeno.view.fragment.WeekRankFragment;

import java.util.ArrayList;
import java.util.List;

public class DayRankActivity extends BaseActivity {
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.rank_pager)
    ViewPager rankPager;

    private int channel;

    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_rank);
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // A missing channel extra defaults to 0, and the value is passed unchanged to both
        // fragments.
        channel = getIntent().getIntExtra("channel", 0);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(DayRankFragment.newInstance(getString(R.string.activity_main_day_rank), channel));
        fragments.add(WeekRankFragment.newInstance(getString(R.string.activity_main_week_rank), channel));
        // The list order sets the tab order, with day first and week second. The adapter must hold
        // its fragments before setAdapter and the tab setup read its page count and titles.
        pagerAdapter.fragments = fragments;
        rankPager.setAdapter(pagerAdapter);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setupWithViewPager(rankPager);
    }
}
