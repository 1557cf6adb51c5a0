/*
 * Hosts three subscription tabs in a ViewPager driven by a TabLayout: works, favourites and
 * downloaded books. loadData creates new child fragments on each call, gives the list to
 * TabPagerAdapter and links the tabs to the pager. The adapter uses the child fragment manager, so
 * the pages belong to this fragment.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class SubscribeFragment extends BaseFragment {

    @Bind(R.id.sliding_tabs) TabLayout slidingTabs;
    @Bind(R.id.pager) public ViewPager pager;

    TabPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    public static SubscribeFragment newInstance() {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe, container, false);
    }

    @Override
    protected final void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        fragments = new ArrayList<>();
        // The order of this list sets the order of the pages and tabs.
        fragments.add(SubscribeWorkFragment.newInstance(getString(R.string.fragment_subscribe_work)));
        fragments.add(FavouriteFragment.newInstance(getString(R.string.fragment_subscribe_favourite)));
        fragments.add(DownloadedBookFragment.newInstance(getString(R.string.activity_download_title)));
        pagerAdapter.fragments = fragments;
        // With three pages and a limit of 2, every page stays alive while any one of them is
        // visible.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        slidingTabs.setupWithViewPager(pager);
        // Tab titles are filled in from the adapter after the tabs are linked to the pager.
        slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Reports POSITION_NONE for every item, so notifyDataSetChanged makes the pager drop and
     * recreate all its pages.
     */
    final class TabPagerAdapter extends SimpleFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
