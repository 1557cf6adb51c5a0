/*
 * Binds the vote reward screen's list and tip text onto the activity's fields and routes taps on
 * two further views to its close handlers. Those two views are looked up only to attach listeners,
 * so unbind has just the two fields to clear.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class VoteRewardActivity$$ViewBinder<T extends in.dormeno.view.activity.VoteRewardActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the parent's fields are set before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_data, "field 'lvData'");
    target.lvData = finder.castView(view, R.id.lv_data, "field 'lvData'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // No field is assigned for rl_bf; the view is fetched only to attach the listener.
    view = finder.findRequiredView(source, R.id.rl_bf, "method 'onBgClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBgClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_icon, "method 'onIconClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIconClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only fields are nulled; the listeners stay on their views.
    target.lvData = null;
    target.tvTips = null;
  }
}
