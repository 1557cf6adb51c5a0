/*
 * Binds BuyGoldActivity's views and handlers through ButterKnife's Finder after the base binder
 * runs. Each required view is found by id and cast to its field's type. The goods grid also gets
 * an item listener that forwards to onGoodsClick, and the VIP link gets a click handler for
 * onPayVipClick. The confirm and back views get click handlers but no field. unbind clears the
 * fields after the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BuyGoldActivity$$ViewBinder<T extends BuyGoldActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    // One lookup serves both the field and the item listener, so the description names both; a
    // missing id fails with that text.
    view = finder.findRequiredView(source, R.id.goods_gird, "field 'goodsGrid' and method 'onGoodsClick'");
    target.goodsGrid = finder.castView(view, R.id.goods_gird, "field 'goodsGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.onGoodsClick(parent, itemView, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.pay_vip, "field 'payVip' and method 'onPayVipClick'");
    target.payVip = finder.castView(view, R.id.pay_vip, "field 'payVip'");
    // Debounced like the other clicks, so a repeated tap is ignored until the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPayVipClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.confirm_pay, "method 'onConfirmPayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onConfirmPayClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onBackClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The listeners attached in bind are not removed here.
    target.account = null;
    target.balance = null;
    target.goodsGrid = null;
    target.total = null;
    target.payVip = null;
    target.vip = null;
  }
}
