/*
 * Lists favourites as rows with a title and a checkbox, reusing row views through a holder kept in
 * each view's tag. The checkbox is checked when isCanAdd() is false. Tapping a row hands the
 * favourite last bound to that holder to the public listener. Items and context come from
 * BaseListAdapter.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.model.bean.Favourite;

public final class SelectMyFavouritesAdapter extends BaseListAdapter<Favourite> {

    public SelectMyFavouritesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered. A recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_my_favourites, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Favourite favourite = getItem(position);
        // The holder keeps the favourite it currently shows, because a recycled row is rebound to
        // other items. The click handler reads this field.
        vh.favourite = favourite;
        vh.title.setText(favourite.getTitle());
        vh.checkBox.setChecked(!favourite.isCanAdd());
        return convertView;
    }

    public interface FavouriteSelectListener {

        void onFavouriteSelected(Favourite item);

    }


    public FavouriteSelectListener listener;

    class ViewHolder {

        Favourite favourite;

        @Bind(R.id.title)
        TextView title;

        @Bind(R.id.checkbox)
        CheckBox checkBox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.my_subscribe_layout)
        public void onItemClick(View view) {
            // When no listener is set, the click is dropped.
            if (listener != null) {
                listener.onFavouriteSelected(favourite);
            }
        }
    }
}
