/*
 * Binds a CoinSelectionAdapter.CoinViewHolder to its row. bind stores the selection_layout view
 * and sends its clicks to onSelectionLayoutClick through a debouncing listener, then casts the
 * coin_count text view into its field. unbind nulls both fields.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class CoinSelectionAdapter$CoinViewHolder$$ViewBinder<T extends CoinSelectionAdapter.CoinViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        (target.selectionLayout = (View) finder.findRequiredView(source, R.id.selection_layout,
            "field 'selectionLayout' and method 'onSelectionLayoutClick'")).setOnClickListener(new DebouncingOnClickListener() {

            // Debouncing stops rapid repeat taps from selecting and notifying more than once per
            // burst.
            @Override
            public final void doClick(final View view) {
                target.onSelectionLayoutClick(view);
            }
        });
        // Required lookup: a layout without coin_count makes binding fail with the quoted field
        // name.
        target.coinCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coin_count, "field 'coinCount'"), R.id.coin_count, "field 'coinCount'");
    }

    @Override
    public void unbind(final T target) {
        target.selectionLayout = null;
        target.coinCount = null;
    }
}
