/*
 * Shows each holding of the member as a shop-style row by reading the ShopItem inside it. getView
 * reuses the tagged ViewHolder, takes the commodity of the holding at that position and fills
 * price, name, category, period and description from string resources. When the commodity is
 * missing, every field is blanked instead.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.model.bean.HoldingBrief;
import in.dormeno.model.bean.ShopItem;

/**
 * Rows of the member's holdings. Each row shows the held commodity the way ShopItemAdapter shows a
 * shop item, in the same row layout.
 */
public final class HoldingItemAdapter extends BaseListAdapter<HoldingBrief> {

    public HoldingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // The same row layout as the shop item list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ShopItem item = getItem(position).getCommodity();
        // A holding without its commodity shows an empty row rather than failing.
        if (item == null) {
            // All five fields are cleared because a recycled row still holds the text of the
            // holding it showed before.
            vh.priceString.setText("");
            vh.nameText.setText("");
            vh.categoryText.setText("");
            vh.periodText.setText("");
            vh.descriptionText.setText("");
            return convertView;
        }
        // Price and price type become strings first, so the resource gets two text arguments; for
        // example, price 30 and type 1 pass "30" and "1".
        vh.priceString.setText(context.getString(R.string.activity_qing_mall_price, String.valueOf(item.getPrice()), String.valueOf(item.getPriceType())));
        vh.nameText.setText(item.getName());
        vh.categoryText.setText(context.getString(R.string.activity_qing_mall_category, item.getCategory()));
        vh.periodText.setText(context.getString(R.string.activity_qing_mall_period, item.getPeriod()));
        vh.descriptionText.setText(context.getString(R.string.activity_qing_mall_description, item.getDescriptions()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.price) TextView priceString;
        @Bind(R.id.name) TextView nameText;
        @Bind(R.id.category) TextView categoryText;
        @Bind(R.id.description) TextView descriptionText;
        @Bind(R.id.period) TextView periodText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
