/*
 * Shows plays in a grid of equal cells, each with a cover image, title and price. The constructor
 * derives one cell's width from the screen width, the margins, the spacing and the column count
 * from resources, and sets the cover height at three quarters of that width. getView binds a
 * recycled or newly inflated row and starts a Picasso cover load at those dimensions. The load's
 * callback then gives the cover and its container their fixed sizes, whether or not the image
 * arrived.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Play;

public final class PlayCoinRallyAdapter extends BaseListAdapter<Play> {

    /**
     * Rounded-corner transformation applied to every cover request. It is built once in the
     * constructor and shared by all rows.
     */
    private Transformation transformation;
    private int coverWidth;
    private int coverHeight;

    private int itemWidth;
    private int itemHeight;

    public PlayCoinRallyAdapter(Context context) {
        super(context);

        // Cell width is the screen width less both outer margins and the gaps between columns,
        // divided by the column count. For example, a 1080 screen, 16 margins, 10 spacing and 3
        // columns give (1080 - 32 - 20) / 3 = 342.67.
        int column = this.context.getResources().getInteger(R.integer.play_coin_rally_column);
        float columnWidth = (CommonUtils.getScreenWidth(this.context)
                - this.context.getResources().getDimension(R.dimen.play_coin_rally_margin) * 2.0f
                - this.context.getResources().getDimension(R.dimen.play_coin_rally_horizontal_spacing) * (column - 1))
                / column;

        // Truncating 342.67 gives a cover width of 342, and 342 * 0.75 = 256.5 truncates to a
        // cover height of 256.
        coverWidth = (int) columnWidth;

        coverHeight = (int) (coverWidth * 0.75f);

        itemWidth = coverWidth;

        // item height = cover height (unrounded) plus the title area
        itemHeight = (int) (itemWidth * 0.75f
                + this.context.getResources().getDimension(R.dimen.play_grid_title_margin_top)
                + this.context.getResources().getDimension(R.dimen.play_grid_title_height));

        Logger.warn("PlayCoinRallyAdapter", "editor recommend item width:" + itemWidth + " height:" + itemHeight);

        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_coin_rally, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Play play = getItem(position);

        RequestCreator request;
        // A null or empty cover name loads the 1x1 loading drawable instead of a cover URL.
        if (TextUtils.isEmpty(play.getCover())) {
            request = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            request = Picasso.get().load(ImageUrls.coverUrl(play.getCover()));
        }
        // Every request uses the same resize and center crop. Covers of any source shape therefore
        // fill the same 4:3 box.
        request.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation).resize(coverWidth, coverHeight).centerCrop()
                .into(holder.cover, new CoverLoadCallback(holder.cover, holder.coverLayout));

        holder.title.setText(play.getTitle());
        holder.priceText.setText(String.valueOf(play.getCostPrice()));

        return convertView;
    }

    /**
     * This is an inner class, so the callback reads the adapter's computed sizes directly.
     */
    class CoverLoadCallback implements Callback {
        View cover;
        View coverLayout;

        public CoverLoadCallback(View cover, View coverLayout) {
            this.cover = cover;
            this.coverLayout = coverLayout;
        }

        @Override
        public void onSuccess() {
            ViewSizer.setSize(cover, coverWidth, coverHeight);

            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }

        @Override
        public void onError(Exception e) {
            // The error path applies the same sizes as success. A failed cover still occupies a
            // full cell and keeps the grid rows even.
            ViewSizer.setSize(cover, coverWidth, coverHeight);

            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }
    }

    /**
     * The holder is static: it keeps only view references and no link to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.cover_layout)
        View coverLayout;

        @Bind(R.id.price_text)
        TextView priceText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
