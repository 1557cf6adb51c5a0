/*
 * Hosts three tabbed pages in a view pager and rebuilds them whenever the login state changes.
 * loadData registers the fragment on the event bus and creates the pager adapter once, then calls
 * setupTabs. setupTabs chooses either the real pages or notice placeholders from the safe-mode
 * square setting and the login state. The login and logout events call setupTabs again, and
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
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.helper.event.LoginSuccessEvent;
import in.dormeno.control.helper.event.LogoutSuccessEvent;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.manager.SafeModeManager;
import in.dormeno.view.activity.NewSearchActivity2;

import java.util.ArrayList;
import java.util.List;

public class NewSquareFragment extends BaseFragment {

    List<Fragment> fragments;
    SimpleStateFragmentPagerAdapter pagerAdapter;

    @Bind(R.id.main_pager)
    public ViewPager mainPager;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_square, container, false);
    }

    @Override
    protected final void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        pagerAdapter = new SimpleStateFragmentPagerAdapter(getChildFragmentManager());
        setupTabs();
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        // Square setting 0 shows the real pages to everyone, and 1 shows them only when logged in.
        // Any other value, or 1 while logged out, shows three notice pages under the same titles.
        // For example, with setting 1 while logged out, a LoginSuccessEvent reruns this and swaps
        // in the real pages.
        if(SafeModeManager.getInstance().getSafeMode().getSquare() == 0 || (SafeModeManager.getInstance().getSafeMode().getSquare() == 1 && AccountPrefs.isLoggedIn())){
            fragments.add(SquareFragment.newInstance(getString(R.string.fragment_new_square)));
            fragments.add(AssemblyFragment.newInstance(getString(R.string.fragment_new_subject), true));
            fragments.add(AssemblyFragment.newInstance(getString(R.string.fragment_new_assembly), false));
        } else {
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_new_square)));
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_new_subject)));
            fragments.add(NoticeShowFragment.newInstance(getString(R.string.fragment_new_assembly)));
        }
        // The adapter's old fragments are cleared before the new list is assigned.
        pagerAdapter.clearFragments();
        pagerAdapter.fragments = fragments;

        // With three pages, a limit of 2 keeps both other pages alive whichever page is showing.
        mainPager.setOffscreenPageLimit(2);
        mainPager.setAdapter(pagerAdapter);
        // Runs on every rebuild so the tabs are regenerated from the adapter just set on the
        // pager.
        slidingTabs.setupWithViewPager(mainPager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.search_image)
    public void onSearchClick(View view){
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
        // Pairs with the register call in loadData; it comes before super.onDestroyView so no bus
        // event reaches the fragment after its views are torn down.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }
}
