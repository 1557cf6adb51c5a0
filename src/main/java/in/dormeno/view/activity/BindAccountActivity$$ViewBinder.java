/*
 * Binds seven TextView fields of BindAccountActivity to layout views by id, and routes taps on the
 * back button and four binding rows to the activity's handler methods. bind runs the base binder
 * first and then looks up each view. unbind clears the TextView references after the base unbind,
 * and the activity uses these fields only between the two calls.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder goes first, so fields declared in BaseActivity are set before this class's
    // own lookups.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the field or method from the description string, when the id
    // is absent from the inflated layout, so every id here must exist in activity_bind_account.
    view = finder.findRequiredView(source, R.id.qq, "field 'qqText'");
    // castView casts to the field's declared TextView type, so a view of another type under this
    // id fails here instead of later.
    target.qqText = finder.castView(view, R.id.qq, "field 'qqText'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixinText'");
    target.weixinText = finder.castView(view, R.id.weixin, "field 'weixinText'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobileText'");
    target.mobileText = finder.castView(view, R.id.mobile, "field 'mobileText'");
    view = finder.findRequiredView(source, R.id.qq_status, "field 'qqStatusText'");
    target.qqStatusText = finder.castView(view, R.id.qq_status, "field 'qqStatusText'");
    view = finder.findRequiredView(source, R.id.weixin_status, "field 'weixinStatusText'");
    target.weixinStatusText = finder.castView(view, R.id.weixin_status, "field 'weixinStatusText'");
    view = finder.findRequiredView(source, R.id.mobile_status, "field 'mobileStatusText'");
    target.mobileStatusText = finder.castView(view, R.id.mobile_status, "field 'mobileStatusText'");
    view = finder.findRequiredView(source, R.id.weibo_status, "field 'weiboStatusText'");
    target.weiboStatusText = finder.castView(view, R.id.weibo_status, "field 'weiboStatusText'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_qq_layout, "method 'onBindQQClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.onBindQQClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_weixin_layout, "method 'onBindWeixinClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.onBindWeixinClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_weibo_layout, "method 'onBindWeiboClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.onBindWeiboClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_mobile_layout, "method 'onBindMobileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v) {
        target.onBindMobileClick(v);
      }
    });
  }

  /**
   * Only the seven fields are nulled; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.qqText = null;
    target.weixinText = null;
    target.mobileText = null;
    target.qqStatusText = null;
    target.weixinStatusText = null;
    target.mobileStatusText = null;
    target.weiboStatusText = null;
  }
}
