/*
 * Shows daily and weekly gold rankings as two swipeable pages with a tab strip above them.
 * onCreate sets the layout, then initView reads the "channel" extra (0 when absent) and builds one
 * day fragment and one week fragment for that channel. It hands both to a pager adapter and links
 * the tabs to the pager. The back view finishes the activity.
 */
package in.dormeno.view.activity;

import android.content.Intent;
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

public class GoldRankActivity extends BaseActivity {

    int channel;

    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Bind(R.id.sliding_tabs)
    TabLayout        slidingTabs;
    @Bind(R.id.rank_pager)
    ViewPager        rankPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences rankPager and slidingTabs, so the layout holding those views has
        // to be set before it runs.
        setContentView(R.layout.activity_gold_rally);
        initView(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void onBackClick(final View view) {
        finish();
    }

    private void initView(final Bundle savedInstanceState) {
        Intent intent = getIntent();
        channel = intent.getIntExtra("channel", 0);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();

        fragments.add(DayRankFragment.newInstance(getString(R.string.activity_gold_rally_daily), channel));
        fragments.add(WeekRankFragment.newInstance(getString(R.string.activity_gold_rally_weekly), channel));

        // The list order sets the page and tab order: page 0 is daily and page 1 is weekly.
        pagerAdapter.fragments = fragments;
        rankPager.setAdapter(pagerAdapter);
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setupWithViewPager(rankPager);
    }

}
