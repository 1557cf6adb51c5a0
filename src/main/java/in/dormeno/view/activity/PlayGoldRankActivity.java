/*
 * Shows a two-tab gold ranking, daily and weekly, where each tab is a fragment built for the
 * channel number in the launching intent. onCreate only sets the layout. The pager and tab wiring
 * happens in the setupStatusBar override, which uses slidingTabs and rankPager, so those views
 * must already be bound when it is called. Back simply finishes the activity.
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
import in.dormeno.view.fragment.DailyPlayGoldRankFragment;
import in.dormeno.view.fragment.WeeklyPlayGoldRankFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayGoldRankActivity extends BaseActivity {

    @Bind({R.id.sliding_tabs})
    TabLayout slidingTabs;
    @Bind({R.id.rank_pager})
    ViewPager rankPager;
    /**
     * Read from the intent extra "channel", defaulting to 0 when absent, and passed unchanged to
     * both fragments.
     */
    int channel;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gold_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        channel = getIntent().getIntExtra("channel", 0);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();
        // The list order is the page order: the daily fragment sits at index 0 and the weekly one
        // at index 1.
        fragments.add(DailyPlayGoldRankFragment.newInstance(getString(R.string.activity_gold_rally_daily), channel));
        fragments.add(WeeklyPlayGoldRankFragment.newInstance(getString(R.string.activity_gold_rally_weekly), channel));
        pagerAdapter.fragments = fragments;
        rankPager.setAdapter(pagerAdapter);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        // setupWithViewPager links tab taps and page swipes both ways and needs the pager to
        // already have its adapter, which is why it follows rankPager.setAdapter.
        slidingTabs.setupWithViewPager(rankPager);
    }

    @OnClick({R.id.back})
    public void onBackClick(View btn) {
        finish();
    }
}
