/*
 * Shows a grid of square illustration thumbnails, sized so that the configured column count, outer
 * margins and gaps fill the screen width. getView reuses a row view through its tag and loads the
 * item's mini thumbnail at the computed size. IllustrationResizeCallback then fixes the cell to
 * that size whether the load succeeded or failed. Tapping any thumbnail posts the whole item list
 * as a PathList through EventBusHelper.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.module.image.PathList;

public final class StarterViewIllustrationAdapter extends BaseListAdapter<String> {

    public int itemHeight;
    private int itemWidth;

    public StarterViewIllustrationAdapter(Context context) {
        super(context);
        int columnCount = context.getResources().getInteger(R.integer.illustration_grid_column);
        float leftMargin = context.getResources().getDimension(R.dimen.starter_view_illustration_margin_left);
        float rightMargin = context.getResources().getDimension(R.dimen.starter_view_illustration_margin_right);
        float spacing = context.getResources().getDimension(R.dimen.illustration_spacing);
        // Only the gaps between columns count, hence columnCount - 1. For example, 3 columns with
        // 16 px margins on each side and 8 px spacing give 32 + 16 = 48 px, so a 1080 px screen
        // yields (1080 - 48) / 3 = 344 px per cell.
        float totalSpacing = leftMargin + rightMargin + (columnCount - 1) * spacing;
        int screenWidth = CommonUtils.getScreenWidth(context);
        itemWidth = (int) ((screenWidth - totalSpacing) / columnCount);
        // Height equals width, so every cell is square.
        itemHeight = itemWidth * 1;
    }

    @Override
    public View getView(final int position, View v, ViewGroup arg2) {
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            v = inflater.inflate(R.layout.item_illustration, arg2, false);

            ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);
        }

        String item = getItem(position);
        ViewHolder holder = (ViewHolder) v.getTag();
        // The holder is reused, so its url is overwritten with this position's item on each call.
        holder.url = item;

        Picasso.get().load(ImageUrls.miniThumbUrl(item))
            .placeholder(R.drawable.image_default_cover)
            .error(R.drawable.image_default_cover)
            .resize(itemWidth, itemHeight)
            .centerCrop()
            .into(holder.illustration, new IllustrationResizeCallback(holder.illustration));
        return v;
    }

    final class IllustrationResizeCallback implements Callback {

        View view;

        public IllustrationResizeCallback(View view) {
            this.view = view;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(view, itemWidth, itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(view, itemWidth, itemHeight);
        }
    }

    public class ViewHolder {

        @Bind(R.id.illustration)
        public ImageView illustration;

        String url;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.illustration)
        public void onImageClick(View view) {
            // The event carries every item from getItems, not only the tapped one.
            EventBusHelper.getInstance().post(new PathList(getItems()));
        }

    }

}
