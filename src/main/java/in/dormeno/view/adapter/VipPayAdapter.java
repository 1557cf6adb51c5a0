/*
 * Shows VIP purchase options as cards in a recycler view, with one card drawn as selected: the one
 * at selectedPosition, which starts at the first item. Tapping a card stores its position, reports
 * the item to the listener and redraws every card, so the previous selection loses its highlight.
 * Each card shows the discounted amount and, when the two differ, the original amount struck
 * through.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.control.adapter.BaseRecyclerAdapter;
import in.dormeno.model.bean.VipPayItem;

import java.util.ArrayList;
import java.util.List;

public final class VipPayAdapter extends BaseRecyclerAdapter {
	/**
	 * Public and filled by callers; no method here notifies the adapter when it changes.
	 */
	public List<VipPayItem> items = new ArrayList<>();
	/**
	 * Must be set before any card is tapped, because the click handler calls it without a null
	 * check.
	 */
	public OnPayItemSelectedListener listener;
	/**
	 * Index into items of the highlighted card; 0 preselects the first item, though the listener
	 * hears of no item until a tap.
	 */
	public int selectedPosition = 0;
	private Context context;

	public VipPayAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_pay, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;

		final VipPayItem item = items.get(position);
		viewHolder.tvName.setText(item.getCardName());
		viewHolder.tvIntro.setText(item.getCardIntroText());
		viewHolder.ivFlag.setVisibility(item.isRecommend() ? View.VISIBLE : View.GONE);

		// setFlags replaces the paint's flags with strike-through alone; tvPrice shows the
		// original amount.
		viewHolder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.tvPrice.setText("￥" + item.getPurchaseamount());
		viewHolder.tvOffset.setText("￥" + item.getDiscount());

		// The struck-through original price shows only when the two amounts compare unequal, so an
		// undiscounted card shows a single price.
		viewHolder.tvPrice.setVisibility(item.getPurchaseamount() != item.getDiscount() ? View.VISIBLE : View.GONE);

		// Both branches set the background and all four text colors, so a recycled card keeps no
		// colors from its previous position.
		if (selectedPosition == position) {
			viewHolder.cvContent.setBackgroundResource(R.drawable.image_pay_vip_selected);
			viewHolder.tvOffset.setTextColor(ContextCompat.getColor(context, R.color.white));
			viewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.white));
			viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
			viewHolder.tvIntro.setTextColor(ContextCompat.getColor(context, R.color.white));
		} else {
			viewHolder.cvContent.setBackgroundResource(R.drawable.image_pay_vip_unselected);
			viewHolder.tvOffset.setTextColor(ContextCompat.getColor(context, R.color.vip_red));
			viewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.vip_gray));
			viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.ff_text));
			viewHolder.tvIntro.setTextColor(ContextCompat.getColor(context, R.color.vip_red));
		}

		viewHolder.cvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// notifyDataSetChanged must follow the update so both the old and the new selected
				// cards rebind with their new colors.
				selectedPosition = position;
				listener.onPayItemSelected(item);
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getAdapterItemCount() {
		return items.size();
	}

	/**
	 * Ids are positions, so they stay tied to an item only while the list order is unchanged.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder extends UltimateRecyclerviewViewHolder {
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_intro)
		TextView tvIntro;
		@Bind(R.id.tv_offset)
		TextView tvOffset;
		@Bind(R.id.tv_price)
		TextView tvPrice;
		@Bind(R.id.iv_flag)
		ImageView ivFlag;
		@Bind(R.id.cv_content)
		LinearLayout cvContent;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the item behind each tapped card, including taps on the card already selected.
	 */
	public interface OnPayItemSelectedListener {
		void onPayItemSelected(VipPayItem item);
	}
}
