/*
 * Draws each gold package as a grid cell whose border and text colour show whether it is the
 * selected one. getView reuses the cell's tagged ViewHolder, sets the name, then picks the
 * selected or the plain look by comparing the package with selectedGoods. The highlight changes
 * only when the grid redraws its cells after selectedGoods is set.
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
import in.dormeno.model.bean.Goods;

/**
 * Grid of gold packages for sale. The caller sets selectedGoods on a click; that cell is drawn
 * highlighted the way GoldSelectionAdapter highlights its selected option.
 */
public final class GoodsAdapter extends BaseListAdapter<Goods> {
    /**
     * Null means no cell is highlighted.
     */
    public Goods selectedGoods;

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The same cell layout as the gold selection grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gold_selection, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Goods goods = getItem(position);
        holder.name.setText(goods.getName());
        // Reference check: only the exact selected instance is highlighted.
        if (goods == selectedGoods) {
            holder.selectionLayout.setBackgroundResource(R.drawable.shape_charge_gold_selected);
            holder.name.setTextColor(context.getResources().getColor(R.color.dormeno_yellow));
        } else {
            // The plain look is set explicitly, so a recycled cell that was selected loses its
            // highlight.
            holder.selectionLayout.setBackgroundResource(R.drawable.shape_charge_selection_border);
            holder.name.setTextColor(context.getResources().getColor(R.color.primary_text));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.selection_layout) View selectionLayout;
        @Bind(R.id.coin_count) TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The grid's item click selects goods, so the cell must not take the tap or the focus.
            selectionLayout.setClickable(false);
            selectionLayout.setFocusable(false);
        }
    }
}
