/*
 * Butter Knife binder for NewInnerBuyActivity. After the base binder runs, it looks up each
 * purchase-screen view by id, casts it to the field's declared type and stores it on the activity,
 * then hooks the cancel icon to adCancel. unbind reverses this by clearing every field after the
 * base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewInnerBuyActivity$$ViewBinder<T extends NewInnerBuyActivity>
		extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// Each pair of calls follows one pattern: findRequiredView throws when the id is missing
		// from the inflated layout, and castView throws when the view is not of the field's type.
		// The quoted text names the field in either error.
		view = (View) finder.findRequiredView(source, R.id.ll_ad_pay, "field 'llAdpay'");
		target.llAdpay = (RelativeLayout) finder.castView(view, R.id.ll_ad_pay, "field 'llAdpay'");
		view = (View) finder.findRequiredView(source, R.id.ad_watch_pay, "field 'adWatchPay'");
		target.adWatchPay = (ImageView) finder.castView(view, R.id.ad_watch_pay, "field 'adWatchPay'");
		view = (View) finder.findRequiredView(source, R.id.ll_coin, "field 'llCoin'");
		target.llCoin = (LinearLayout) finder.castView(view, R.id.ll_coin, "field 'llCoin'");
		view = (View) finder.findRequiredView(source, R.id.ll_gold, "field 'llGold'");
		target.llGold = (LinearLayout) finder.castView(view, R.id.ll_gold, "field 'llGold'");
		view = (View) finder.findRequiredView(source, R.id.tv_gold_show, "field 'tvGoldShow'");
		target.tvGoldShow = (TextView) finder.castView(view, R.id.tv_gold_show, "field 'tvGoldShow'");
		view = (View) finder.findRequiredView(source, R.id.tv_coin_show, "field 'tvCoinShow'");
		target.tvCoinShow = (TextView) finder.castView(view, R.id.tv_coin_show, "field 'tvCoinShow'");
		view = (View) finder.findRequiredView(source, R.id.tv_go_charge, "field 'tvGoCharge'");
		target.tvGoCharge = (TextView) finder.castView(view, R.id.tv_go_charge, "field 'tvGoCharge'");
		view = (View) finder.findRequiredView(source, R.id.tv_go_checkin, "field 'tvGoCheckin'");
		target.tvGoCheckin = (TextView) finder.castView(view, R.id.tv_go_checkin, "field 'tvGoCheckin'");
		view = (View) finder.findRequiredView(source, R.id.tv_ad_pay_gold, "field 'tvAdPayGold'");
		target.tvAdPayGold = (TextView) finder.castView(view, R.id.tv_ad_pay_gold, "field 'tvAdPayGold'");
		view = (View) finder.findRequiredView(source, R.id.tv_ad_pay_coin, "field 'tvAdPayCoin'");
		target.tvAdPayCoin = (TextView) finder.castView(view, R.id.tv_ad_pay_coin, "field 'tvAdPayCoin'");
		// This view carries both a field and a click method, so one lookup serves both and the
		// description names both.
		view = (View) finder.findRequiredView(source, R.id.iv_ad_cancel, "field 'ivAdCancel' and method 'adCancel'");
		target.ivAdCancel = (ImageView) finder.castView(view, R.id.iv_ad_cancel, "field 'ivAdCancel'");
		// DebouncingOnClickListener filters taps that arrive in quick succession before passing a
		// click to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(android.view.View clicked) {
				target.adCancel();
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		// Clearing the fields stops the activity from holding references to views after unbinding,
		// so code touching these fields afterwards sees null.
		target.llAdpay = null;
		target.adWatchPay = null;
		target.llCoin = null;
		target.llGold = null;
		target.tvGoldShow = null;
		target.tvCoinShow = null;
		target.tvGoCharge = null;
		target.tvGoCheckin = null;
		target.tvAdPayGold = null;
		target.tvAdPayCoin = null;
		target.ivAdCancel = null;
	}
}
