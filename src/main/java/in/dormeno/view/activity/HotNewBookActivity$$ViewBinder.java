/*
 * Binds HotNewBookActivity's tab bar and rank pager fields and its back click handler to the
 * layout, on top of what BaseActivity$$ViewBinder binds; findRequiredView throws with the quoted
 * field or method name if an id is missing. The back listener is debounced and calls onBackClick.
 * unbind nulls both fields but leaves the listener on its view.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class HotNewBookActivity$$ViewBinder<T extends HotNewBookActivity>
		extends BaseActivity$$ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		target.slidingTabs = (TabLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'"),
				R.id.sliding_tabs, "field 'slidingTabs'");
		target.rankPager = (ViewPager) finder.castView(
				(View) finder.findRequiredView(source, R.id.rank_pager, "field 'rankPager'"),
				R.id.rank_pager, "field 'rankPager'");
		((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'"))
				.setOnClickListener(
						new DebouncingOnClickListener() {
							@Override
							public void doClick(
									View p0) {
								target.onBackClick(p0);
							}
						});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.slidingTabs = null;
		target.rankPager = null;
	}
}
