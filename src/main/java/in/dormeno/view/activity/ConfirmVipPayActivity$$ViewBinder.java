/*
 * Wires ConfirmVipPayActivity's layout to its fields and click handlers. bind looks up each view
 * by id in the given source and assigns the seven TextView and CheckBox fields. It also attaches a
 * debounced click listener to each clickable id, which forwards to the matching activity method.
 * unbind clears the same field references. Both methods first delegate to
 * BaseActivity$$ViewBinder, so the base bindings are in place before these.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class ConfirmVipPayActivity$$ViewBinder<T extends ConfirmVipPayActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The quoted text only names the field or method in that failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.pay_info, "field 'payInfo'");
    target.payInfo = finder.castView(view, R.id.pay_info, "field 'payInfo'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.wx_checkbox, "field 'weixinCheckbox'");
    target.weixinCheckbox = finder.castView(view, R.id.wx_checkbox, "field 'weixinCheckbox'");
    view = finder.findRequiredView(source, R.id.alipay_checkbox, "field 'alipayCheckbox'");
    target.alipayCheckbox = finder.castView(view, R.id.alipay_checkbox, "field 'alipayCheckbox'");
    view = finder.findRequiredView(source, R.id.qpay_checkbox, "field 'qpayCheckbox'");
    target.qpayCheckbox = finder.castView(view, R.id.qpay_checkbox, "field 'qpayCheckbox'");
    view = finder.findRequiredView(source, R.id.paypal_checkbox, "field 'palpalCheckbox'");
    target.palpalCheckbox = finder.castView(view, R.id.paypal_checkbox, "field 'palpalCheckbox'");
    // Clickable layouts are looked up as plain Views and never stored. DebouncingOnClickListener
    // drops further clicks until a re-enable posted to the main thread runs, so a fast double tap
    // on confirm_pay calls onConfirmPayClick once.
    view = finder.findRequiredView(source, R.id.confirm_pay, "method 'onConfirmPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onConfirmPayClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_layout, "method 'onWeixinLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onWeixinLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_layout, "method 'onAlipayLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAlipayLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.qpay_layout, "method 'onQpayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onQpayClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.paypal_layout, "method 'onPaypalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPaypalClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClick(view);
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners set in bind stay on their views and
   * still reference target.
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
