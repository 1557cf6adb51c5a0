/*
 * Shows hot new books in two tabs, daily and weekly, each a fragment built for the same channel
 * taken from the launch intent. setupStatusBar fills a SimpleFragmentPagerAdapter with both
 * fragments and ties the pager to the tab bar.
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
import in.dormeno.view.fragment.DayHotNewBookFragment;
import in.dormeno.view.fragment.WeekHotNewBookFragment;

import java.util.ArrayList;
import java.util.List;

public class HotNewBookActivity extends BaseActivity {

    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment>             fragments;
    int                        channel;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.rank_pager)
    ViewPager rankPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_book);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // The channel defaults to 0 when the caller sends no "channel" extra, and both fragments
        // receive the same value.
        this.channel = getIntent().getIntExtra("channel", 0);

        this.pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        this.fragments = new ArrayList<>();
        this.fragments.add(DayHotNewBookFragment.newInstance(
                getString(R.string.activity_main_daily_hot_new_book), this.channel));
        this.fragments.add(WeekHotNewBookFragment.newInstance(
                getString(R.string.activity_main_weekly_hot_new_book), this.channel));
        // The list order, daily then weekly, fixes the tab order.
        this.pagerAdapter.fragments = this.fragments;
        this.rankPager.setAdapter(this.pagerAdapter);
        // The tabs are built from the adapter here and then wired to the pager on the next line.
        this.slidingTabs.setTabsFromPagerAdapter(this.pagerAdapter);
        this.slidingTabs.setupWithViewPager(this.rankPager);
    }

}
