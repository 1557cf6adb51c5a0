/*
 * Shows a two-page swipeable screen whose tabs come from a shared pager adapter: the first page is
 * a QingMallFragment and the second a MyHoldFragment, each titled from a string resource, and the
 * back button closes the activity.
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
import in.dormeno.view.fragment.MyHoldFragment;
import in.dormeno.view.fragment.QingMallFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class QingMallActivity extends BaseActivity {

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.pager)
    FixedViewPager pager;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qing_mall);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Uses the bound pager and tab views, so those must already be bound when this runs.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;

        fragments = new ArrayList<>();

        QingMallFragment qingMallFragment = QingMallFragment.newInstance(getString(R.string.activity_qing_mall_title));
        fragments.add(qingMallFragment);

        MyHoldFragment myHoldFragment = MyHoldFragment.newInstance(getString(R.string.activity_qing_mall_my_hold));
        fragments.add(myHoldFragment);
        pagerAdapter.fragments = fragments;
        // Linking the tabs after the fragment list is assigned, then notifying the adapter, lets
        // the tab layout rebuild its tabs from the filled adapter, two here, shown in fixed mode.
        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

}
