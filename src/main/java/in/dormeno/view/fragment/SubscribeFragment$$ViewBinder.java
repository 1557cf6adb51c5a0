/*
 * Looks up the pager and tab strip by id after the superclass binding, casts them to their field
 * types and stores them on the target. unbind nulls both fields after the superclass runs.
 */
package in.dormeno.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class SubscribeFragment$$ViewBinder<T extends SubscribeFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pager = null;
    target.slidingTabs = null;
  }
}
