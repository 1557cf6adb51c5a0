/*
 * Lists money records in a recycler list with an optional header. Records are appended or cleared
 * under a lock on the record list. onBindViewHolder maps the position to a record, fills the
 * amount, reason and formatted date, and sets a row click that shows the reason as a centered
 * toast.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import in.dormeno.model.bean.MoneyRecord;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;

public final class CashFlowAdapter extends BaseRecyclerAdapter {

    private UniqueList<MoneyRecord> records;
    private Context context;
    private int sortType = 1;

    public CashFlowAdapter(Context context) {
        super();
        this.context = context;
        records = new UniqueList<>();
    }

    /**
     * Both mutators lock the record list, so a clear and an add don't interleave.
     */
    public void clearRecords() {
        synchronized (records) {
            records.clear();
        }
    }

    public void addRecords(Collection<MoneyRecord> items) {
        synchronized (records) {
            records.addAll(items);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cashflow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, position 0 is the header and positions 1 to size bind index position - 1;
        // without one, positions 0 to size - 1 bind directly. Other positions leave the row
        // untouched.
        if (position < getItemCount() && (customHeaderView != null ? position <= records.size() : position < records.size()) && (customHeaderView != null ? position > 0 : true)) {
            ViewHolder holder1 = (ViewHolder) holder;
            final MoneyRecord record = records.get(customHeaderView != null ? position - 1 : position);
            holder1.cointText.setText(record.money);
            holder1.detailText.setText(record.reason);
            holder1.timeText.setText(DisplayFormatter.formatPostDate(record.updatedTime));
            holder1.record = record;
            // A fresh listener replaces the previous one on every bind, so a recycled row toasts
            // its current record's reason. The record is captured as a final local.
            holder1.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showCenteredToast(context, record.reason);
                }
            });
        }

    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {

        @Bind(R.id.detail) TextView detailText;
        @Bind(R.id.time_text) TextView timeText;
        @Bind(R.id.coin_count) TextView cointText;
        @Bind(R.id.friend_item_layout) RelativeLayout relativeLayout;
        MoneyRecord record;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
