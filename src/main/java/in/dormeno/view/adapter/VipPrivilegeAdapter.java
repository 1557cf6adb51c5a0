/*
 * Lists VIP privileges in a ListView adapter as rows of two texts, a black one and a gray one,
 * taken from the public privileges list. Each row is inflated once, given a holder as its tag, and
 * reused. Both getItem and getView read items through getPrivilege.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.GrayBlackItem;

import java.util.ArrayList;
import java.util.List;

public final class VipPrivilegeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public and mutable; a caller that changes it must call notifyDataSetChanged itself.
	 */
	public List<GrayBlackItem> privileges = new ArrayList<>();

	public VipPrivilegeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return privileges.size();
	}

	@Override
	public Object getItem(int position) {
		return getPrivilege(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row XML's layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_privilege, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		GrayBlackItem item = getPrivilege(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.tvBlack.setText(item.black);
		holder.tvGray.setText(item.gray);

		// Empty or null black text hides that view entirely, so only the gray text takes space;
		// the gray view stays visible even when empty.
		holder.tvBlack.setVisibility(TextUtils.isEmpty(item.black) ? View.GONE : View.VISIBLE);

		return convertView;
	}

	private GrayBlackItem getPrivilege(int position) {
		return privileges.get(position);
	}

	/**
	 * A plain tag object rather than a recycler holder; ButterKnife fills its two fields from the
	 * row view.
	 */
	class ViewHolder {
		@Bind(R.id.tv_black)
		TextView tvBlack;
		@Bind(R.id.tv_gray)
		TextView tvGray;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
