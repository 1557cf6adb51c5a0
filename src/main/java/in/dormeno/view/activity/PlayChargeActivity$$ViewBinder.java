/*
 * Wires the charge screen's views to PlayChargeActivity. bind looks up each required view by id in
 * the source and stores it in the matching field of the target. It also attaches click listeners
 * that forward to the target's handler methods, and unbind clears the fields again. The base
 * binder runs first in both directions. bind must run before the activity touches any of these
 * fields, and after unbind the fields are null.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

@SuppressWarnings("unchecked")
public class PlayChargeActivity$$ViewBinder<T extends PlayChargeActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings come first so inherited fields are set before this class adds its own.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails, with the given description in its message, when the id is absent
        // from the layout. A missing view therefore shows up at bind time rather than as a later
        // null.
        view = (View) finder.findRequiredView(source, R.id.my_coin_count, "field 'coinCount'");
        target.coinCount = (TextView) finder.castView(view, R.id.my_coin_count, "field 'coinCount'");
        view = (View) finder.findRequiredView(source, R.id.my_gold_count, "field 'goldCount'");
        target.goldCount = (TextView) finder.castView(view, R.id.my_gold_count, "field 'goldCount'");
        view = (View) finder.findRequiredView(source, R.id.coin_selection_recycler, "field 'coinSelectionRecycler'");
        target.coinSelectionRecycler = (RecyclerView) finder.castView(view, R.id.coin_selection_recycler, "field 'coinSelectionRecycler'");
        view = (View) finder.findRequiredView(source, R.id.gold_selection_recycler, "field 'goldSelectionRecycler'");
        target.goldSelectionRecycler = (RecyclerView) finder.castView(view, R.id.gold_selection_recycler, "field 'goldSelectionRecycler'");
        // This view is both stored in a field and made clickable, so one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.coin_selection_shadow, "field 'coinSelectionShadow' and method 'onCoinSelectionShadowClick'");
        target.coinSelectionShadow = view;
        // The debouncing listener collapses a rapid double tap into a single call of the target
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoinSelectionShadowClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gold_selection_shadow, "field 'goldSelectionShadow' and method 'onGoldSelectionShadowClick'");
        target.goldSelectionShadow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoldSelectionShadowClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gold_layout, "field 'goldLayout'");
        target.goldLayout = view;
        view = (View) finder.findRequiredView(source, R.id.coin_layout, "field 'coinLayout'");
        target.coinLayout = view;
        // The confirm, buy and cancel buttons only get listeners and have no field on the target,
        // so unbind has nothing of theirs to clear.
        view = (View) finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cancel_charge, "method 'onCancelClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners stay attached to the views and still hold the
        // target.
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
