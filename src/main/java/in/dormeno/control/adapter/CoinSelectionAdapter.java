/*
 * Shows selectable coin amounts and highlights the one currently chosen. The caller sets the
 * public coins list and may call selectFirst to preselect the first entry. A tap stores that row's
 * value as selectedCoin, notifies the optional listener, and rebinds every row so only the chosen
 * one is drawn highlighted.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.IntValue;

import java.util.List;

public final class CoinSelectionAdapter extends RecyclerView.Adapter {

    private Context                 context;
    public List<IntValue>           coins;
    /**
     * Compared by reference during bind, so it must be one of the objects in coins to show as
     * highlighted.
     */
    public IntValue                 selectedCoin;

    public CoinSelectionListener    listener;

    public CoinSelectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_selection, parent, false);
        return new CoinViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoinViewHolder h = (CoinViewHolder) holder;
        IntValue coin = this.coins.get(position);
        h.coin = coin;
        // The displayed count is the value formatted into the charge-count string.
        h.coinCount.setText(this.context.getString(R.string.activity_charge_count, String.valueOf(coin.value)));

        // Identity comparison: an equal but different IntValue instance does not highlight. Each
        // rebind resets both background and text color, so recycled rows don't keep an old
        // highlight.
        if (this.selectedCoin == coin) {
            h.selectionLayout.setBackgroundResource(R.drawable.shape_charge_coin_selected);
            h.coinCount.setTextColor(this.context.getResources().getColor(R.color.dormeno_indicator_purple));
        }
        else {
            h.selectionLayout.setBackgroundResource(R.drawable.shape_charge_selection_border);
            h.coinCount.setTextColor(this.context.getResources().getColor(R.color.primary_text));
        }
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty.
        return this.coins == null ? 0 : this.coins.size();
    }

    /**
     * Does nothing when the list is null or empty, leaving selectedCoin unchanged. The caller must
     * refresh the adapter to show the new highlight.
     */
    public final void selectFirst() {
        if (this.coins != null && this.coins.size() > 0) {
            this.selectedCoin = this.coins.get(0);
        }
    }

    class CoinViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.selection_layout)
        View    selectionLayout;
        @Bind(R.id.coin_count)
        TextView coinCount;

        IntValue coin;

        public CoinViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.selection_layout)
        public void onSelectionLayoutClick(View view) {
            // The selection is updated before the listener runs, so the listener sees the same
            // value held by the adapter.
            CoinSelectionAdapter.this.selectedCoin = this.coin;
            if (CoinSelectionAdapter.this.listener != null) {
                CoinSelectionAdapter.this.listener.onCoinSelected(CoinSelectionAdapter.this.selectedCoin);
            }

            // Rebinds every row because the previously highlighted row also has to be redrawn
            // unselected.
            CoinSelectionAdapter.this.notifyDataSetChanged();
        }
    }

    public interface CoinSelectionListener {
        void onCoinSelected(final IntValue value);
    }
}
