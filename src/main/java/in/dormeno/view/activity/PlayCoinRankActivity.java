/*
 * Shows daily and weekly coin rankings as two swipeable pages with tabs. The channel from the
 * intent, 0 when absent, goes to both fragments, so both pages show the same channel.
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
import in.dormeno.view.fragment.DailyPlayCoinRankFragment;
import in.dormeno.view.fragment.WeeklyPlayCoinRankFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayCoinRankActivity extends BaseActivity {

    SimpleFragmentPagerAdapter pagerAdapter;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.rank_pager)
    ViewPager rankPager;
    List<Fragment> fragments;
    int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_coin_rank);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        channel = getIntent().getIntExtra("channel", 0);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // Page order is fixed: index 0 is daily and index 1 is weekly, each created with its tab
        // title string.
        fragments = new ArrayList<Fragment>();
        fragments.add(DailyPlayCoinRankFragment.newInstance(getString(R.string.activity_main_day_rank), channel));
        fragments.add(WeeklyPlayCoinRankFragment.newInstance(getString(R.string.activity_main_week_rank), channel));
        pagerAdapter.fragments = fragments;
        // The pager gets its adapter before the tabs are linked to it, since the tabs are built
        // from that adapter's pages.
        rankPager.setAdapter(pagerAdapter);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setupWithViewPager(rankPager);
    }
}
