/*
 * Binds MultiChannelFragment's main_pager and sliding_tabs views to its mainPager and slidingTabs
 * fields after the base binder's own fields. On unbind it sets both back to null, so the fragment
 * holds no reference to the views once they are destroyed.
 */
package in.dormeno.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class MultiChannelFragment$$ViewBinder<T extends MultiChannelFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'");
    target.mainPager = finder.<ViewPager>castView(view, R.id.main_pager, "field 'mainPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.<TabLayout>castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mainPager = null;
    target.slidingTabs = null;
  }
}
