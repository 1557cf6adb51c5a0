/*
 * Supplies a spinner with country calling codes, read from two string-array resources (names and
 * codes) that are paired by index. The closed spinner shows only the code with a leading plus
 * sign, through getView. The open list shows name and code side by side, through getDropDownView,
 * and its row layout depends on the compact flag given at construction. Both view methods reuse
 * recycled rows by keeping their text views in a holder stored as the row's tag.
 */
package in.dormeno.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.dormeno.app.R;

public final class CountryCodeAdapter extends BaseAdapter {
	private Context context;
	public String[] countryCodes;
	String[] countryNames;
	private boolean compactLayout;

	public CountryCodeAdapter(Context context) {
		// Defaults to the compact drop-down row layout.
		this(context, true);
	}

	public CountryCodeAdapter(Context context, boolean compact) {
		this.context = context;
		// getCount uses the code array, so the name array must be at least as long, or
		// getDropDownView indexes past its end.
		this.countryNames = context.getResources().getStringArray(R.array.common_country_chinese);
		this.countryCodes = context.getResources().getStringArray(R.array.common_country_code);
		compactLayout = compact;
	}

	@Override
	public int getCount() {
		return countryCodes.length;
	}

	@Override
	public Object getItem(int position) {
		return countryCodes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_login_spinner_text, null);
			holder = new NameHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.country_name);
			convertView.setTag(holder);
		} else {
			holder = (NameHolder) convertView.getTag();
		}
		// A code such as 86 shows as +86 here, but without the plus in the drop-down row.
		holder.nameView.setText("+" + countryCodes[position]);

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		DropDownHolder holder;
		if (convertView == null) {
			// The layout is chosen only when a row is first inflated; recycled rows keep it, which
			// is consistent because the flag is fixed per adapter.
			convertView = View.inflate(
					context, compactLayout ? R.layout.item_login_spinner : R.layout.item_login_spinner2,
					null);
			holder = new DropDownHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.country_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.country_no);
			convertView.setTag(holder);
		} else {
			holder = (DropDownHolder) convertView.getTag();
		}

		holder.nameView.setText(countryNames[position]);
		holder.numberView.setText("" + countryCodes[position]);

		return convertView;
	}

	static final class DropDownHolder {
		TextView nameView;
		TextView numberView;
	}

	static final class NameHolder {
		TextView nameView;
	}
}
