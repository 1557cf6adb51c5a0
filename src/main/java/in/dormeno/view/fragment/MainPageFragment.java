/*
 * A home screen with three swipeable tabs and a search button. loadData registers the fragment on
 * the event bus, creates a pager adapter over the child fragment manager and builds the tabs.
 * Login and logout events rebuild the tabs, so the tab set follows the current account state.
 * onDestroyView unregisters from the bus.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.SimpleStateFragmentPagerAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.LogoutSuccessEvent;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.activity.NewSearchActivity2;

import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends BaseFragment {

    SimpleStateFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    @Bind(R.id.main_pager)
    public ViewPager mainPager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_page, container, false);
    }

    @Override
    protected final void loadData(Bundle savedState) {
        super.loadData(savedState);
        // Registration happens here and unregistration in onDestroyView, so the bus delivers login
        // and logout events only while this view exists.
        EventBusHelper.getInstance().register(this);
        pagerAdapter = new SimpleStateFragmentPagerAdapter(getChildFragmentManager());
        setupTabs();
    }

    /**
     * Chooses the tab fragments from the safe mode's home value and the login state, then puts
     * them into the existing adapter and attaches that adapter to the pager and tabs again.
     */
    private void setupTabs() {
        fragments = new ArrayList<>();
        // Home mode 0 always shows the regular tabs; mode 1 only for a logged-in user.
        if (SafeModeManager.getInstance().getSafeMode().getHome() == 0 || (SafeModeManager.getInstance().getSafeMode().getHome() == 1 && AccountPrefs.isLoggedIn())) {
            fragments.add(RecommendFragment.newInstance(getString(R.string.fragment_recommend_title)));
            fragments.add(RankFragment.newInstance(getString(R.string.fragment_rank)));
            fragments.add(RallyFragment.newInstance(getString(R.string.fragment_rally)));
        } else {
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_recommend_title)));
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_rank)));
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_rally)));
        }
        // setupTabs also runs on each login or logout, so the adapter may already hold an earlier
        // set; it is cleared before the new list goes in.
        pagerAdapter.clearFragments();
        pagerAdapter.fragments = fragments;
        // With three pages, a limit of 2 keeps every tab alive whichever one is showing.
        mainPager.setOffscreenPageLimit(2);
        mainPager.setAdapter(pagerAdapter);
        // This runs after setAdapter so the tabs are built from the adapter that was just set.
        slidingTabs.setupWithViewPager(mainPager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.search_image)
    public void onSearchClick(View view) {
        Navigator.openActivity(getActivity(), NewSearchActivity2.class);
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        setupTabs();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        setupTabs();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }
}
