/*
 * Attaches MessageActivity's pager, tab strip and new-brand indicator to the layout, and routes
 * taps on the back button to onBackClick.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.FixedViewPager;

public class MessageActivity$$ViewBinder<T extends MessageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.message_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.message_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.new_brand_indicator, "field 'newBrandIndicator'");
    // No cast is needed because the field is declared as a plain View.
    target.newBrandIndicator = view;
    // The back button is wired only to a method and is not kept in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.pager = null;
    target.slidingTabs = null;
    target.newBrandIndicator = null;
  }
}
