/*
 * Lists user levels in a ListView adapter, showing each level's name and brief text from the
 * public levels list, which callers fill directly. Each row is inflated once and then recycled,
 * with a holder kept as the view tag so the text views are looked up only at inflation.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import in.dormeno.app.R;
import in.dormeno.model.bean.UserLevelItem;

import java.util.ArrayList;
import java.util.List;

public final class UserLevelAdapter extends BaseAdapter {
	/**
	 * Public and mutable; nothing here notifies the adapter, so a caller that changes the list
	 * must call notifyDataSetChanged.
	 */
	public List<UserLevelItem> levels = new ArrayList<>();
	private Context context;

	public UserLevelAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the row XML's layout params without
			// adding the row to the list yet.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_levels, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		UserLevelItem item = levels.get(position);
		holder.tvLvTab.setText(item.levelName);
		holder.tvLvInfo.setText(item.levelBriefText);
		return convertView;
	}

	/**
	 * Only used here as a tag object holding the two text views, which ButterKnife fills from the
	 * annotated ids.
	 */
	class ViewHolder extends UltimateRecyclerviewViewHolder {
		@Bind(R.id.tv_lv_tab)
		TextView tvLvTab;
		@Bind(R.id.tv_lv_info)
		TextView tvLvInfo;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
