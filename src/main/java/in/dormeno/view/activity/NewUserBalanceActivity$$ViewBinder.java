/*
 * Connects a NewUserBalanceActivity to its layout. bind runs the base binder first, then looks up
 * five text views by id and stores them in the target's fields. It then attaches click listeners
 * that pass taps on the date-pick row and the back control to the target's handlers. unbind also
 * runs the base binder first, then clears those five fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewUserBalanceActivity$$ViewBinder<T extends NewUserBalanceActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id and uses the quoted field or method description in the
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_forward_money, "field 'tvForwardMoney'");
    target.tvForwardMoney = finder.castView(view, R.id.tv_forward_money, "field 'tvForwardMoney'");
    view = finder.findRequiredView(source, R.id.tv_website_money, "field 'tvWebsiteMoney'");
    target.tvWebsiteMoney = finder.castView(view, R.id.tv_website_money, "field 'tvWebsiteMoney'");
    view = finder.findRequiredView(source, R.id.tv_reward_money, "field 'tvRewardMoney'");
    target.tvRewardMoney = finder.castView(view, R.id.tv_reward_money, "field 'tvRewardMoney'");
    view = finder.findRequiredView(source, R.id.tv_sub_money, "field 'tvSubMoney'");
    target.tvSubMoney = finder.castView(view, R.id.tv_sub_money, "field 'tvSubMoney'");
    view = finder.findRequiredView(source, R.id.tv_date_pick, "field 'tv_date_pick'");
    target.tv_date_pick = finder.castView(view, R.id.tv_date_pick, "field 'tv_date_pick'");
    view = finder.findRequiredView(source, R.id.ll_date_pick, "method 'onDatePickClick'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it just
    // handled, so a quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDatePickClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvForwardMoney = null;
    target.tvWebsiteMoney = null;
    target.tvRewardMoney = null;
    target.tvSubMoney = null;
    target.tv_date_pick = null;
  }
}
