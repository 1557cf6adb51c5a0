/*
 * Connects a QingMallActivity to its inflated layout: bind looks up the pager and tab views by id,
 * casts them into the activity's fields and routes back-button clicks to onBackClick, and unbind
 * drops the field references again.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class QingMallActivity$$ViewBinder<T extends in.dormeno.view.activity.QingMallActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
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
