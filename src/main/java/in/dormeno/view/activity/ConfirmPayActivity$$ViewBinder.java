/*
 * Connects ConfirmPayActivity's amount, info and account texts and its four channel checkboxes to
 * their fields. It also routes clicks from the confirm button, the four channel rows and the back
 * button to the activity's handlers. The parent binding runs first in both bind and unbind. Every
 * lookup goes through findRequiredView, so a layout lacking any listed id fails at bind time
 * rather than leaving a null field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ConfirmPayActivity$$ViewBinder<T extends ConfirmPayActivity>
    extends BaseActivity$$ViewBinder<T>
{
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.amount = finder.castView((View) finder.findRequiredView(source, R.id.amount, "field 'amount'"), R.id.amount, "field 'amount'");
    target.payInfo = finder.castView((View) finder.findRequiredView(source, R.id.pay_info, "field 'payInfo'"), R.id.pay_info, "field 'payInfo'");
    target.account = finder.castView((View) finder.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'");
    // The field name and the id differ here (weixinCheckbox on wx_checkbox). The quoted text only
    // labels the error message.
    target.weixinCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.wx_checkbox, "field 'weixinCheckbox'"), R.id.wx_checkbox, "field 'weixinCheckbox'");
    target.alipayCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.alipay_checkbox, "field 'alipayCheckbox'"), R.id.alipay_checkbox, "field 'alipayCheckbox'");
    target.qpayCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.qpay_checkbox, "field 'qpayCheckbox'"), R.id.qpay_checkbox, "field 'qpayCheckbox'");
    target.palpalCheckbox = finder.castView((View) finder.findRequiredView(source, R.id.paypal_checkbox, "field 'palpalCheckbox'"), R.id.paypal_checkbox, "field 'palpalCheckbox'");
    // The remaining six views are looked up only to receive click listeners and are not kept in
    // fields. Each listener is debounced, so rapid repeat taps do not fire the handler twice.
    View view;
    view = finder.findRequiredView(source, R.id.confirm_pay, "method 'onConfirmPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmPayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_layout, "method 'onWeixinLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeixinLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onAlipayLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlipayLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qpay_layout, "method 'onQpayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQpayClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paypal_layout, "method 'onPaypalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPaypalClick(p0);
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
   * Only the seven view fields are cleared here. The click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.amount = null;
    target.payInfo = null;
    target.account = null;
    target.weixinCheckbox = null;
    target.alipayCheckbox = null;
    target.qpayCheckbox = null;
    target.palpalCheckbox = null;
  }
}
