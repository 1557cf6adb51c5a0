/*
 * Wires the views of the favourite charge screen into a FavouriteChargeActivity and later releases
 * them. bind looks up each id in the source, stores the typed view in the target's package-visible
 * fields, and attaches debounced click listeners that forward to the target's handler methods.
 * unbind clears the same fields. The base binder runs first in both directions, so base-class
 * views are handled before these.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class FavouriteChargeActivity$$ViewBinder<T extends FavouriteChargeActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The quoted text only names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // Each shadow view is both stored and made clickable, so tapping the dimmed half of the screen
    // switches the selection to that half.
    view = finder.findRequiredView(source, R.id.coin_selection_shadow, "field 'coinSelectionShadow' and method 'onCoinSelectionShadowClick'");
    target.coinSelectionShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCoinSelectionShadowClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_selection_shadow, "field 'goldSelectionShadow' and method 'onGoldSelectionShadowClick'");
    target.goldSelectionShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onGoldSelectionShadowClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.gold_layout, "field 'goldLayout'");
    target.goldLayout = view;
    view = finder.findRequiredView(source, R.id.coin_layout, "field 'coinLayout'");
    target.coinLayout = view;
    // Confirm, buy and cancel are bound only for clicks and are kept in no field, which is why
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBuyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_charge, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned. The click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.coinCount = null;
    target.goldCount = null;
    target.coinSelectionRecycler = null;
    target.goldSelectionRecycler = null;
    target.coinSelectionShadow = null;
    target.goldSelectionShadow = null;
    target.goldLayout = null;
    target.coinLayout = null;
  }
}
