/*
 * Connects CoinBalanceActivity's views: the pager, tab layout and coin text are looked up by id,
 * cast to their field types and stored on the target. The back view gets a debouncing listener
 * that calls onBackClick. unbind clears the three fields after the base binder runs.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.FixedViewPager;

public class CoinBalanceActivity$$ViewBinder<T extends CoinBalanceActivity>
	extends BaseActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;

		view = finder.findRequiredView(source, R.id.balance_pager, "field 'pager'");
		target.pager = finder.castView(view, R.id.balance_pager, "field 'pager'");
		view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
		target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
		view = finder.findRequiredView(source, R.id.my_coin_text, "field 'myCoinText'");
		target.myCoinText = finder.castView(view, R.id.my_coin_text, "field 'myCoinText'");

		// back is only clicked, never stored, so unbind leaves it alone.
		view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onBackClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.pager = null;
		target.slidingTabs = null;
		target.myCoinText = null;
	}
}
