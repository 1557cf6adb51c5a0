/*
 * Wires BuyActivity's layout to its fields and click handlers through ButterKnife's Finder. bind
 * first lets the base binder run, then finds each required view by id, casts it to the field's
 * declared type and stores it on the target. It also attaches debounced listeners that forward
 * taps on the close, charge and confirm views to the activity's matching methods. unbind clears
 * the fields again after the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BuyActivity$$ViewBinder<T extends BuyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every view looked up here must exist in that layout.
    view = finder.findRequiredView(source, R.id.sum, "field 'sumText'");
    target.sumText = finder.castView(view, R.id.sum, "field 'sumText'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.radio_buy, "field 'buyRadioGroup'");
    target.buyRadioGroup = finder.castView(view, R.id.radio_buy, "field 'buyRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_gold, "field 'goldRadio'");
    target.goldRadio = finder.castView(view, R.id.radio_gold, "field 'goldRadio'");
    view = finder.findRequiredView(source, R.id.radio_coin, "field 'coinRadio'");
    target.coinRadio = finder.castView(view, R.id.radio_coin, "field 'coinRadio'");
    view = finder.findRequiredView(source, R.id.buy_dialog, "field 'buyDialog'");
    // The buy dialog is kept as a plain View, so it needs no cast.
    target.buyDialog = view;
    view = finder.findRequiredView(source, R.id.coin_amount, "field 'coinAmount'");
    target.coinAmount = finder.castView(view, R.id.coin_amount, "field 'coinAmount'");
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCloseClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.charge, "method 'onChargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onChargeClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onConfirmClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.sumText = null;
    target.balance = null;
    target.buyRadioGroup = null;
    target.goldRadio = null;
    target.coinRadio = null;
    target.buyDialog = null;
    target.coinAmount = null;
  }
}
