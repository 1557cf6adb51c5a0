/*
 * Shows two swipeable record pages of the user's holdings, coins first and gold second. It opens
 * at the page given by the intent extra "index", which defaults to 0. The setupStatusBar override
 * builds the adapter, fills its fragment list, links the tab strip and selects the starting page.
 * Back finishes the activity, and buy opens BuyGoldActivity.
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
import in.dormeno.control.helper.Navigator;
import in.dormeno.view.fragment.CoinRecordFragment;
import in.dormeno.view.fragment.GoldRecordFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class PossessionActivity extends BaseActivity {

    @Bind({R.id.pager})
    FixedViewPager pager;
    @Bind({R.id.sliding_tabs})
    TabLayout slidingTabs;
    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    /**
     * The page to open first, where 0 is coins and 1 is gold. ViewPager clamps values out of
     * range, so 5 lands on page 1.
     */
    int initialIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_possession);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        initialIndex = getIntent().getIntExtra("index", 0);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // The adapter is attached before its fragment list is assigned, which is why
        // notifyDataSetChanged is called once the list is in place.
        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;
        fragments = new ArrayList<>();
        fragments.add(CoinRecordFragment.newInstance(getString(R.string.activity_possession_coin)));
        fragments.add(GoldRecordFragment.newInstance(getString(R.string.activity_possession_gold)));
        pagerAdapter.fragments = fragments;
        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        // setCurrentItem comes last, so the pager already knows both pages when initialIndex is
        // applied.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(initialIndex);
    }

    @OnClick({R.id.back})
    public void onBackClick(View btn) {
        finish();
    }

    @OnClick({R.id.buy})
    public void onBuyClick(View btn) {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }
}
