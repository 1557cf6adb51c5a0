/*
 * Shows gold recharge amounts as selectable cells and tracks a single choice. Callers assign
 * options and can call selectFirst. The adapter draws each option with the selected or plain
 * background and text colour. Tapping a cell makes its option selectedOption, tells listener, and
 * redraws every cell so that only one looks selected.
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

/**
 * 金币充值选择的RecyclerView适配器
 */
public final class GoldSelectionAdapter extends RecyclerView.Adapter {
  private Context context;

  public List<IntValue> options;
  public IntValue selectedOption;

  public OptionSelectListener listener;

  public GoldSelectionAdapter(Context context) {
    this.context = context;
  }

  @Override
  public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layout = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_gold_selection, parent, false);
    return new SelectionViewHolder(layout);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SelectionViewHolder optionHolder = (SelectionViewHolder) holder;
    final IntValue option = options.get(position);
    optionHolder.option = option;
    optionHolder.coinCount.setText(context.getString(R.string.activity_charge_count,
        String.valueOf(option.value)));

    // Selection is compared by reference, so selectedOption must be one of the objects held in
    // options; an equal but separate IntValue is never highlighted.
    if (selectedOption == option) {
      optionHolder.selectionLayout.setBackgroundResource(R.drawable.shape_charge_gold_selected);
      optionHolder.coinCount.setTextColor(context.getResources().getColor(R.color.dormeno_yellow));
    } else {
      optionHolder.selectionLayout.setBackgroundResource(R.drawable.shape_charge_selection_border);
      optionHolder.coinCount.setTextColor(context.getResources().getColor(R.color.primary_text));
    }
  }

  @Override
  public int getItemCount() {
    // A null options list counts as empty, so the adapter can be attached before its data arrives.
    return options == null ? 0 : options.size();
  }

  /**
   * 默认将第一个选中
   */
  public void selectFirst() {
    // Does nothing when options is null or empty. It does not notify the adapter, so call it
    // before the list is drawn or refresh afterwards.
    if (options != null && options.size() > 0) {
      selectedOption = options.get(0);
    }
  }

  class SelectionViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.selection_layout) View selectionLayout;
    @Bind(R.id.coin_count) TextView coinCount;

    IntValue option;

    public SelectionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.selection_layout)
    public void onSelectionLayoutClick(View view) {
      selectedOption = option;
      if (listener != null) {
        listener.onOptionSelected(selectedOption);
      }
      // A full refresh is needed because the previously selected cell has to switch back to the
      // plain style.
      notifyDataSetChanged();
    }
  }

  public interface OptionSelectListener {
    void onOptionSelected(IntValue option);
  }
}
