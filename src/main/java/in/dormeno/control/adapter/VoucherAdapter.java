/*
 * Shows a scrolling list of vouchers. Each row has a category, a source, an expiry date, a
 * remaining-days or status line, and a background that marks it usable or not. addVouchers appends
 * under a lock on the public vouchers list. onBindViewHolder maps the row position to a list
 * index, skipping the header slot when a custom header view exists, and picks the status from the
 * current clock time, the expiry time and the used flag.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.VoucherItem;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;

public final class VoucherAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher, parent, false);
        return new ViewHolder(v);
    }

    public UniqueList<VoucherItem> vouchers;
    private Context context;

    public VoucherAdapter(Context context) {
        this.context = context;
        this.vouchers = new UniqueList<>();
    }

    /**
     * Does not notify the adapter, so callers must refresh the view after adding.
     */
    public void addVouchers(Collection<VoucherItem> voucherItems) {
        synchronized (vouchers) {
            vouchers.addAll(voucherItems);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return vouchers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions are shifted by one when a header view is present
        if (position >= getItemCount() || (customHeaderView != null ? position > vouchers.size() : position >= vouchers.size())) {
            return;
        }

        if (customHeaderView != null && position <= 0) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        final VoucherItem voucherItem = vouchers.get(customHeaderView != null ? position - 1 : position);

        // The clock is read once per bind, so a row changes from remaining days to expired only
        // when it is bound again.
        long timestamp = System.currentTimeMillis();

        // Expiry is inclusive: a voucher whose overdueTime equals the current time already counts
        // as expired.
        if (timestamp >= voucherItem.overdueTime) {
            viewHolder.voucherView.setBackgroundResource(R.drawable.image_voucher_disable);
            viewHolder.time.setText(R.string.activity_voucher_has_overdue);
        } else {
            int remainderDays = DisplayFormatter.daysBetween(timestamp, voucherItem.overdueTime);
            viewHolder.voucherView.setBackgroundResource(R.drawable.image_voucher_enable);
            viewHolder.time.setText(context.getString(R.string.activity_voucher_time, remainderDays));
        }

        // Checked after the expiry branch so that it overrides it: a used voucher shows the
        // disabled background and the used text whether or not it has expired.
        if (voucherItem.used) {
            viewHolder.voucherView.setBackgroundResource(R.drawable.image_voucher_disable);
            viewHolder.time.setText((R.string.activity_voucher_has_used));
        }

        viewHolder.voucher = voucherItem;

        // An empty or null category leaves the text blank instead of showing the category format
        // with nothing in it.
        viewHolder.category.setText(TextUtils.isEmpty(voucherItem.category) ? "" : context.getString(R.string.activity_voucher_category, voucherItem.category));
        viewHolder.source.setText(context.getString(R.string.activity_voucher_source, voucherItem.source));
        viewHolder.overdue.setText(context.getString(R.string.activity_voucher_overdue, DisplayFormatter.formatDateWithResource(voucherItem.overdueTime, R.string.activity_voucher_time_format)));
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        @Bind(R.id.voucher_view)
        View voucherView;

        @Bind(R.id.category)
        TextView category;

        @Bind(R.id.overdue)
        TextView overdue;

        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.source)
        TextView source;

        VoucherItem voucher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
