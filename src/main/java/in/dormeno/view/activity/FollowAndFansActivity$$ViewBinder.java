/*
 * Binds FollowAndFansActivity's tab layout, view pager and back image view after the base binder
 * runs, and clears those fields on unbind. The back view is fetched once and used twice: it is
 * stored in ivBack and given a listener that calls onBackClick. Every lookup is required, so a
 * missing id fails at bind time with the quoted member name in the error.
 */
package in.dormeno.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FollowAndFansActivity$$ViewBinder<T extends FollowAndFansActivity> extends
    BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.comment_pager, "field 'commentPager'");
    target.commentPager = finder.castView(view, R.id.comment_pager, "field 'commentPager'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClick(v);

      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.slidingTabs = null;
    target.commentPager = null;
    target.ivBack = null;
  }
}
