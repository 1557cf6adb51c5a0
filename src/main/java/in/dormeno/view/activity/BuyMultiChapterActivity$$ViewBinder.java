/*
 * Binds BuyMultiChapterActivity's eight view fields and its close, charge and confirm click
 * handlers to views found in a source, and nulls those fields on unbind. The base binder runs
 * first in both directions, so the base class's own bindings exist before this class's lookups.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BuyMultiChapterActivity$$ViewBinder<T extends in.dormeno.view.activity.BuyMultiChapterActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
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
		// buyDialog is kept as a plain View, so no cast is made.
		target.buyDialog = view;
		view = finder.findRequiredView(source, R.id.coin_amount, "field 'coinAmountText'");
		target.coinAmountText = finder.castView(view, R.id.coin_amount, "field 'coinAmountText'");
		view = finder.findRequiredView(source, R.id.tip, "field 'tvTip'");
		target.tvTip = finder.castView(view, R.id.tip, "field 'tvTip'");

		view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
		// Each handler is wrapped in a debouncing listener, so a fast double tap reaches the
		// activity once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.charge, "method 'onChargeClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onChargeClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onConfirmClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.sumText = null;
		target.balance = null;
		target.buyRadioGroup = null;
		target.goldRadio = null;
		target.coinRadio = null;
		target.buyDialog = null;
		target.coinAmountText = null;
		target.tvTip = null;
	}
}
