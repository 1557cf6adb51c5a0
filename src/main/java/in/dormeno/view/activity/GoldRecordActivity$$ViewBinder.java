/*
 * Binds GoldRecordActivity's view fields and click handlers to the views in its layout, and clears
 * the fields again on unbind. bind first lets BaseActivity$$ViewBinder bind the base class's
 * views. It then looks up each id, casts the view to the field's type, and attaches debounced
 * listeners to the back and buy buttons that call onBackClick and onBuyClick.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class GoldRecordActivity$$ViewBinder<T extends GoldRecordActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // in that error message.
        target.recyclerView = (UltimateRecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.ultimate_recycler_view,
                        "field 'recyclerView'"),
                R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.myGoldText = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.my_gold_text, "field 'myGoldText'"),
                R.id.my_gold_text, "field 'myGoldText'");
        ((View) finder.findRequiredView(source, R.id.back, "method 'onBackClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // DebouncingOnClickListener ignores further clicks until the current one has
                    // been handled, so a quick double tap calls the target method once.
                    @Override
                    public void doClick(
                            View p0) {
                        target.onBackClick(p0);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.buy, "method 'onBuyClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onBuyClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the two view fields are nulled; the click listeners stay attached to their views.
        target.recyclerView = null;
        target.myGoldText = null;
    }
}
