/*
 * Renders shop items in a list, recycling row views with a ViewHolder kept in the tag. Each row
 * fills five text views from its item. Four of them go through formatted string resources, with
 * the item's values as format arguments.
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
import in.dormeno.model.bean.ShopItem;

public final class ShopItemAdapter extends BaseListAdapter<ShopItem> {

    public ShopItemAdapter(final Context context) {
        super(context);
    }

    public interface ShopItemListener {

    }

    public ShopItemListener listener;

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder vh;
        View cv;
        // A new row is inflated only when no recycled view is offered. Otherwise the recycled view
        // and the holder in its tag are reused.
        if (convertView == null) {
            cv = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
            vh = new ViewHolder(cv);
            cv.setTag(vh);
        } else {
            cv = convertView;
            vh = (ViewHolder) cv.getTag();
        }


        final ShopItem item = getItem(position);
        vh.item = item;
        // Price and price type are turned into strings before formatting; for example, 12 and 1
        // are passed as "12" and "1".
        vh.priceString.setText(context.getString(R.string.activity_qing_mall_price, String.valueOf(item.getPrice()), String.valueOf(item.getPriceType())));
        vh.nameText.setText(item.getName());
        vh.categoryText.setText(context.getString(R.string.activity_qing_mall_category, item.getCategory()));
        vh.periodText.setText(context.getString(R.string.activity_qing_mall_period, item.getPeriod()));
        vh.descriptionText.setText(context.getString(R.string.activity_qing_mall_description, item.getDescriptions()));

        return cv;
    }

    class ViewHolder {
        @Bind(R.id.price)
        TextView priceString;

        @Bind(R.id.name)
        TextView nameText;

        @Bind(R.id.category)
        TextView categoryText;

        @Bind(R.id.description)
        TextView descriptionText;

        @Bind(R.id.period)
        TextView periodText;

        /**
         * The item currently shown, replaced on each bind because rows are recycled.
         */
        ShopItem item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
