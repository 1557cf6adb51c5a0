/*
 * Binds BuyItemActivity's five text fields and five click handlers to views found in a source, and
 * clears the fields again on unbind. bind runs the base binder first and then looks up each id.
 * unbind also calls the base unbind first, then nulls this class's fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BuyItemActivity$$ViewBinder<T extends in.dormeno.view.activity.BuyItemActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
		target.balance = finder.castView(view, R.id.balance, "field 'balance'");
		view = finder.findRequiredView(source, R.id.count, "field 'countText'");
		target.countText = finder.castView(view, R.id.count, "field 'countText'");
		view = finder.findRequiredView(source, R.id.count_string, "field 'countString'");
		target.countString = finder.castView(view, R.id.count_string, "field 'countString'");
		view = finder.findRequiredView(source, R.id.price, "field 'priceString'");
		target.priceString = finder.castView(view, R.id.price, "field 'priceString'");
		view = finder.findRequiredView(source, R.id.overdue, "field 'overdue'");
		target.overdue = finder.castView(view, R.id.overdue, "field 'overdue'");

		view = finder.findRequiredView(source, R.id.decrease, "method 'onDecreaseClick'");
		// The debouncing listener drops a click that arrives before the previous one has been
		// handled, so a quick double tap on a button calls its handler once.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDecreaseClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.increase, "method 'onIncrease'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onIncrease(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCancelClick(p0);
			}
		});

		view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCloseClick(p0);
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
		target.balance = null;
		target.countText = null;
		target.countString = null;
		target.priceString = null;
		target.overdue = null;
	}
}
