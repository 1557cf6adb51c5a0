/*
 * Binds DayRankActivity's tab strip and rank pager into its fields, and routes clicks on the back
 * view to onBackClick through a debounced listener. unbind nulls the two fields but leaves the
 * back listener in place. Both methods call the base binder first. If any of the three ids is
 * missing from the layout, bind fails naming the quoted member.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class DayRankActivity$$ViewBinder<T extends DayRankActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.rank_pager, "field 'rankPager'");
    target.rankPager = finder.castView(view, R.id.rank_pager, "field 'rankPager'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.slidingTabs = null;
    target.rankPager = null;
  }
}
