/*
 * Shows the user's coin balance with two tabs, income and outlay, each a fragment in a pager.
 * setupStatusBar needs the bound views; it builds the pager adapter, links the tabs to it and
 * shows the coin count stored in AccountPrefs right away. It then fetches the profile:
 * BalanceRefreshCallback saves the returned user and redraws the count from AccountPrefs in
 * onFinish. After a failed fetch, the stored value is simply shown again.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.User;
import in.dormeno.view.fragment.IncomeFragment;
import in.dormeno.view.fragment.OutlayFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class CoinBalanceActivity extends BaseActivity {

	@Bind(R.id.balance_pager) FixedViewPager pager;
	@Bind(R.id.sliding_tabs) TabLayout slidingTabs;
	@Bind(R.id.my_coin_text) TextView myCoinText;

	SimpleFragmentPagerAdapter pagerAdapter;

	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coin_balance);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);

		// 关联 Pager 与 Adapter.
		pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.pagingEnabled = true;

		// 装填收入与支出列表.
		fragments = new ArrayList<>();
		fragments.add(IncomeFragment.newInstance(getString(R.string.activity_coin_balance_income)));
		fragments.add(OutlayFragment.newInstance(getString(R.string.activity_coin_balance_outlay)));

		// 通知数据更新.
		pagerAdapter.fragments = fragments;
		// The fragments are set and the adapter notified before setupWithViewPager, so the tabs
		// find both pages when they are created.
		pagerAdapter.notifyDataSetChanged();

		// 关联 Tab 与 Pager.
		slidingTabs.setupWithViewPager(pager);
		// MODE_FIXED gives each of the two tabs an equal share of the width instead of scrolling.
		slidingTabs.setTabMode(TabLayout.MODE_FIXED);

		// 刷新最新电子币余额.
		myCoinText.setText(getString(R.string.activity_coin_balance_my_coin, String.valueOf(
				AccountPrefs.getCoin()
		)));
		ApiHelper.getInstance().fetchProfile(ownerKey, new BalanceRefreshCallback());
	}

	@OnClick(R.id.back)
	public void onBackClick(View view) {
		// 关闭页面.
		finish();
	}

	private final class BalanceRefreshCallback extends UserUpdateHandler {

		@Override
		public void onUser(User user) {
			AccountPrefs.saveUser(user);
		}

		/**
		 * A failed refresh is ignored here; onFinish still redraws the count that is stored.
		 */
		@Override
		public void onFailure(int promptId, String response) {
			// 刷新出错.
		}

		@Override
		public void onFinish() {
			myCoinText.setText(getString(R.string.activity_coin_balance_my_coin, String.valueOf(
					AccountPrefs.getCoin()
			)));
		}
	}
}
