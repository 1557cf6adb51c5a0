/*
 * Connects ChargeActivity's fields and click handlers to its layout. bind runs the BaseActivity
 * binder first, then looks up each required view in source by resource id, casts it where the
 * field type is narrower than View, and stores it on the target. Clickable views get debouncing
 * listeners that forward to the target's handler methods, and unbind clears the same fields after
 * the base binder does. The description strings passed to the finder only name the field or
 * method, for the finder's error when a view is missing or of the wrong type.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ChargeActivity$$ViewBinder<T extends ChargeActivity>
	extends BaseActivity$$ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);
		View view;

		view = finder.findRequiredView(source, R.id.my_coin_count, "field 'coinCount'");
		target.coinCount = finder.castView(view, R.id.my_coin_count, "field 'coinCount'");
		view = finder.findRequiredView(source, R.id.my_gold_count, "field 'goldCount'");
		target.goldCount = finder.castView(view, R.id.my_gold_count, "field 'goldCount'");

		view = finder.findRequiredView(source, R.id.coin_selection_recycler, "field 'coinSelectionRecycler'");
		target.coinSelectionRecycler = finder.castView(view, R.id.coin_selection_recycler, "field 'coinSelectionRecycler'");
		view = finder.findRequiredView(source, R.id.gold_selection_recycler, "field 'goldSelectionRecycler'");
		target.goldSelectionRecycler = finder.castView(view, R.id.gold_selection_recycler, "field 'goldSelectionRecycler'");

		// Each shadow view is both stored in a field and made clickable. The shadow over the
		// inactive section is what the user taps to switch to that section.
		view = finder.findRequiredView(source, R.id.coin_selection_shadow, "field 'coinSelectionShadow' and method 'onCoinSelectionShadowClick'");
		target.coinSelectionShadow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onCoinSelectionShadowClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.gold_selection_shadow, "field 'goldSelectionShadow' and method 'onGoldSelectionShadowClick'");
		target.goldSelectionShadow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onGoldSelectionShadowClick(view);
			}
		});

		// These layouts are plain View fields, so the found view is stored without a cast.
		target.goldLayout = finder.findRequiredView(source, R.id.gold_layout, "field 'goldLayout'");
		target.coinLayout = finder.findRequiredView(source, R.id.coin_layout, "field 'coinLayout'");
		view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
		target.tipText = finder.castView(view, R.id.tip_text, "field 'tipText'");

		// confirm, buy and background are only clicked and never stored, so unbind has nothing of
		// theirs to clear.
		view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onConfirmClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onBuyClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.background, "method 'onCancelClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onCancelClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		// Only the field references are cleared here; the listeners set in bind are not removed.
		target.coinCount = null;
		target.goldCount = null;

		target.coinSelectionRecycler = null;
		target.goldSelectionRecycler = null;
		target.coinSelectionShadow = null;
		target.goldSelectionShadow = null;
		target.goldLayout = null;
		target.coinLayout = null;
		target.tipText = null;
	}
}
