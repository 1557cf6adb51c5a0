/*
 * Binds AllLatestUpdateActivity's pager and tab layout by id after the base binder, and sends
 * debounced back-button clicks to onBackClick. unbind clears the two fields; the back view is held
 * only by its listener.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.FixedViewPager;

public class AllLatestUpdateActivity$$ViewBinder<T extends AllLatestUpdateActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    // The pager field is typed FixedViewPager, so castView fails with this description if the
    // layout's pager view is of another type.
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pager = null;
    target.slidingTabs = null;
  }
}
