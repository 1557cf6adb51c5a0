/*
 * Binds MainPageFragment's pager and tab views from its layout after the base binder, and routes
 * clicks on search_image to onSearchClick.
 */
package in.dormeno.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class MainPageFragment$$ViewBinder<T extends MainPageFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'");
    target.mainPager = finder.<ViewPager>castView(view, R.id.main_pager, "field 'mainPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.<TabLayout>castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    // search_image is looked up only to attach its click listener, so no field holds it and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_image, "method 'onSearchClick'");
    // The debouncing listener drops a click that comes too soon after the previous one, so fast
    // repeated taps do not open search twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSearchClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mainPager = null;
    target.slidingTabs = null;
  }
}
