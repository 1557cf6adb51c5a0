/*
 * Shows a ranked grid of plays by coin count, each cell with a cover, title, price and, for the
 * first three positions, a rank badge. The constructor computes the cover and cell sizes once from
 * screen width and dimension resources. getView reuses or inflates item_play_grid_rank and starts
 * a Picasso cover load at the cover size. It then sets the badge for the position.
 * CoverLoadCallback fixes the cover and container sizes after each load, whether it succeeded or
 * failed.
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

/**
 * 金币排行榜的适配器
 */

public final class PlayCoinRankAdapter extends BaseListAdapter<Play> {

    /**
     * Rounded-corner transformation created once in the constructor and applied to every cover
     * request.
     */
    private Transformation transformation;

    private int coverWidth;
    private int coverHeight;

    private int itemWidth;
    private int itemHeight;

    public PlayCoinRankAdapter(Context context) {
        super(context);

        int column = this.context.getResources().getInteger(R.integer.play_rank_column);
        // Column width minus the image's left margin. For example, a 1080 screen, 16 left and
        // right margins, 12 spacing, 3 columns and an 8 image margin give (1080 - 32 - 24) / 3 - 8
        // = 333.33, truncated to 333.
        itemWidth =
                (int) ((CommonUtils.getScreenWidth(this.context)
                        - this.context.getResources().getDimension(R.dimen.play_rank_margin_left)
                        - this.context.getResources().getDimension(R.dimen.play_rank_margin_right)
                        - this.context.getResources().getDimension(R.dimen.play_rank_horizontal_spacing) * (column - 1)) / column
                        - this.context.getResources().getDimension(R.dimen.play_rank_image_margin_left));

        coverWidth = itemWidth;
        // The cover is 4:3: 333 * 0.75 = 249.75 truncates to 249.
        coverHeight = (int) (coverWidth * 0.75f);

        // The cell height starts from the already truncated cover height. With an 8 title margin
        // and a 40 title height, 249 + 8 + 40 = 297.
        itemHeight = (int) (coverHeight
                + this.context.getResources().getDimension(R.dimen.play_grid_title_margin_top)
                + this.context.getResources().getDimension(R.dimen.play_grid_title_height));

        Logger.warn("PlayCoinRankAdapter", "PlayGoldRankAdapter item width:" + itemWidth + " height:" + itemHeight);

        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_grid_rank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        Play play = getItem(position);

        RequestCreator request;
        // A null or empty cover name loads the 1x1 loading drawable rather than a cover URL.
        if (TextUtils.isEmpty(play.getCover())) {
            request = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            request = Picasso.get().load(ImageUrls.coverUrl(play.getCover()));
        }

        // The fixed resize and center crop make every cover fill the same coverWidth by
        // coverHeight box.
        request.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation).resize(coverWidth, coverHeight).centerCrop()
                .into(holder.cover, new CoverLoadCallback(holder.cover, holder.coverLayout));

        holder.title.setText(play.getTitle());
        holder.priceText.setText(String.valueOf(play.getCostPrice()));

        // The badge follows the list position, not any field of the play, so the list must already
        // be in rank order. Positions 0 to 2 show the first, second and third icons; position 3
        // and beyond hide the badge.
        switch (position) {
            case 0:
                holder.rankImage.setImageResource(R.drawable.icon_rank_first);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.rankImage.setImageResource(R.drawable.icon_rank_second);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.rankImage.setImageResource(R.drawable.icon_rank_third);
                holder.rankImage.setVisibility(View.VISIBLE);
                break;
            default:
                // GONE must be set explicitly, because a recycled row from positions 0 to 2 would
                // otherwise keep its badge.
                holder.rankImage.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * This is an inner class, so both callbacks can read the adapter's computed cover and cell
     * sizes.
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
            // Failure applies the same sizes as success, so a cell whose cover failed keeps the
            // grid's dimensions.
            ViewSizer.setSize(cover, coverWidth, coverHeight);

            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }
    }

    /**
     * The holder is static and keeps only view references, which the binder fills by id.
     */
    static class ViewHolder {

        @Bind(R.id.item_layout)
        View itemLayout;

        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.cover_layout)
        View coverLayout;

        @Bind(R.id.price_text)
        TextView priceText;

        @Bind(R.id.rank_image)
        ImageView rankImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
