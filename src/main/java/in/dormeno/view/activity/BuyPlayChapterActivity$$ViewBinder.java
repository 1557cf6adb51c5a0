/*
 * Binds BuyPlayChapterActivity's balance and amount text fields and its charge, confirm and cancel
 * click handlers to views found in a source, with debounced listeners. unbind calls the base
 * unbind and then nulls only the two fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BuyPlayChapterActivity$$ViewBinder<T extends in.dormeno.view.activity.BuyPlayChapterActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.balance, "field 'balanceText'");
		target.balanceText = finder.castView(view, R.id.balance, "field 'balanceText'");
		view = finder.findRequiredView(source, R.id.amount_tip, "field 'amountText'");
		target.amountText = finder.castView(view, R.id.amount_tip, "field 'amountText'");

		view = finder.findRequiredView(source, R.id.go_charge, "method 'onGoChargeClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGoChargeClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onConfirmClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCancelClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.balanceText = null;
		target.amountText = null;
	}
}
