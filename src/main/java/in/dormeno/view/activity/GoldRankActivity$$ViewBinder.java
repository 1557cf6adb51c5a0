/*
 * Wires GoldRankActivity's tab strip and pager fields to views found in the inflated layout, and
 * hooks the back view's click to a listener built from this binder and the target. unbind clears
 * both field references after the base binder's own unbind.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class GoldRankActivity$$ViewBinder<T extends GoldRankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.rank_pager, "field 'rankPager'");
    target.rankPager = finder.castView(view, R.id.rank_pager, "field 'rankPager'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new GoldRankBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.slidingTabs = null;
    target.rankPager = null;
  }
}
