/*
 * Shows three channel tabs, two book channels and one play channel, in a pager with a tab bar.
 * loadData builds the adapter on the child fragment manager, fills it with a fixed fragment list
 * and hooks the pager and the tabs to it.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiChannelFragment extends BaseFragment {

    ChannelPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    @Bind(R.id.main_pager)
    public ViewPager mainPager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_channel, container, false);
    }

    @Override
    protected final void loadData(Bundle savedState) {
        super.loadData(savedState);
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(BookChannelFragment.newInstance(getString(R.string.fragment_multi_channel_origin), 10));
        fragments.add(PlayChannelFragment.newInstance(getString(R.string.fragment_multi_channel_play)));
        fragments.add(BookChannelFragment.newInstance(getString(R.string.fragment_multi_channel_girl), 11));
        pagerAdapter.fragments = fragments;
        mainPager.setAdapter(pagerAdapter);
        // A limit of 3 covers the two other pages, so all three stay alive while one is shown.
        mainPager.setOffscreenPageLimit(3);
        slidingTabs.setupWithViewPager(mainPager);
        // This runs after setupWithViewPager and fills the tabs from the adapter again.
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Returning POSITION_NONE makes the ViewPager treat every page as gone when the adapter
     * reports a data change, so it rebuilds all pages instead of keeping the current ones.
     */
    final class ChannelPagerAdapter extends SimpleFragmentPagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
