/*
 * Shows a scrolling list of coin records, one row per record with a signed amount, detail text and
 * formatted time. Callers fill the adapter through clearTransactions and addTransactions, which
 * both lock the list. onBindViewHolder then maps a row position to a list index, skipping the
 * header slot when a custom header view exists, and fills the holder. Tapping a row shows the
 * record's detail in a centered toast.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.CoinRecord;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;

public final class TransactionListAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the recycler view attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new ViewHolder(v);
    }

    public int displayMode = 1;
    private Context context;
    private UniqueList<CoinRecord> transactions;

    public TransactionListAdapter(Context context) {
        this.context = context;
        transactions = new UniqueList<>();
    }

    /**
     * Neither this method nor addTransactions notifies the adapter, so the caller must refresh the
     * list after changing it.
     */
    public void clearTransactions() {
        synchronized (this.transactions) {
            this.transactions.clear();
        }
    }

    /**
     * Locks on the same list object as clearTransactions, so a clear and an add never run at the
     * same time.
     */
    public void addTransactions(Collection<CoinRecord> transactions) {
        synchronized (this.transactions) {
            this.transactions.addAll(transactions);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions are shifted by one when a header view is present
        if (position >= getItemCount() || (customHeaderView != null ? position > transactions.size() : position >= transactions.size())) {
            return;
        }

        // With a header, position 0 is the header row and receives no record data.
        if (customHeaderView != null && position <= 0) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        // Example: with a header, position 3 reads record index 2; without one it reads index 3.
        final CoinRecord transaction = transactions.get(customHeaderView != null ? position - 1 : position);

        // Records sent by the signed-in user are shown as outgoing
        String sign;
        // Example: if the signed-in user id is 42, a sender of "42" with coin 10 shows "-10",
        // while an empty or different sender shows "+10".
        if (!TextUtils.isEmpty(transaction.sender) && transaction.sender.equals(String.valueOf(AccountPrefs.getUserId()))) {
            sign = "-";
        } else {
            sign = "+";
        }
        viewHolder.cointText.setText(sign + String.valueOf(transaction.coin));
        viewHolder.detailText.setText(transaction.detail);

        viewHolder.timeText.setText(DisplayFormatter.formatPostDate(transaction.updatedTime));

        viewHolder.transaction = transaction;
        // A new listener is set on every bind, so the toast uses the record now bound to this
        // recycled row and not one it showed earlier.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    ToastUtils.showCenteredToast(context, transaction.detail);
            }
        });
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.detail)
        TextView detailText;

        @Bind(R.id.time_text)
        TextView timeText;

        @Bind(R.id.coin_count)
        TextView cointText;

        @Bind(R.id.friend_item_layout)
        RelativeLayout relativeLayout;

        /**
         * Record currently shown by this holder, replaced on each bind.
         */
        CoinRecord transaction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
