/*
 * Shows the history of gold changes in a RecyclerView that can have a header. Records collect in a
 * UniqueList through clear and addAll, which lock the list and leave refreshing to the caller.
 * onBindViewHolder maps each adapter position after the optional header to a record and fills in
 * the amount, reason and formatted time. Tapping a row shows that record's full reason in a
 * centered toast.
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
import in.dormeno.model.bean.GoldChange;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;

/**
 * 金币记录列表
 */
public final class GoldRecordAdapter extends BaseRecyclerAdapter {
  private Context context;
  private UniqueList<GoldChange> items;

  private int pageIndex = 1;

  public GoldRecordAdapter(Context context) {
    super();
    this.context = context;
    items = new UniqueList<>();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Creating new View
    View v = LayoutInflater.from(parent.getContext()).
        inflate(R.layout.item_gold_record, parent, false);
    ViewHolder vh = new ViewHolder(v);
    return vh;
  }

  @Override
  public int getAdapterItemCount() {
    return items.size();
  }

  public void clear() {
    synchronized (items) {
      items.clear();
    }
  }

  public void addAll(Collection<GoldChange> items) {
    synchronized (this.items) {
      this.items.addAll(items);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Uses the same guard as the ranking adapter. With a header, positions 1..size are data rows;
    // without one, positions 0..size-1 are. Any other position returns without binding.
    if (!(position < getItemCount()
        && ((this.customHeaderView != null && position <= this.items.size()) || (position < this.items.size()))
        && ((this.customHeaderView == null || position > 0)))) {
      return;
    }

    // 这个地方需要将位置信息进行修正
    ViewHolder itemHolder = (ViewHolder) holder;
    // Subtracts one when a header occupies position 0, so the first data row reads record 0.
    final GoldChange change = this.items.get(this.customHeaderView == null ? position : position - 1);
    itemHolder.coinText.setText(change.gold);
    itemHolder.detailText.setText(change.reason);
    itemHolder.timeText.setText(DisplayFormatter.formatPostDate(change.updatedTime));
    itemHolder.change = change;
    // The listener is replaced on every bind and captures this bind's final change, so a recycled
    // row toasts the record it now shows.
    itemHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ToastUtils.showCenteredToast(context, change.reason);
      }
    });
  }


  class ViewHolder extends UltimateRecyclerviewViewHolder {
    @Bind(R.id.detail) TextView detailText;
    @Bind(R.id.time_text) TextView timeText;
    @Bind(R.id.coin_count) TextView coinText;
    @Bind(R.id.gold_item_layout) RelativeLayout relativeLayout;// 包裹整个item

    GoldChange change;

    public ViewHolder(View convertView) {
      super(convertView);
      ButterKnife.bind(this, convertView);
    }
  }

}
