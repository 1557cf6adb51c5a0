/*
 * Feeds a grid of plays, each cell showing a cover, title, cost price and a medal for the first
 * three positions. The constructor works out one cell's width and height from the screen width and
 * dimension resources. getView sizes the cover request to them, and CoverCallback applies the same
 * sizes to the cover views once loading ends, whether it succeeds or fails. Views are reused
 * through a ViewHolder kept in the row's tag.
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
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Play;

public final class PlayGoldRankAdapter extends BaseListAdapter<Play> {

    /**
     * Fixed at construction from the screen width at that moment, so later size changes do not
     * update them.
     */
    private int coverWidth;
    private int coverHeight;
    private int itemWidth;
    private int itemHeight;
    private Transformation transform;

    public PlayGoldRankAdapter(Context context) {
        super(context);

        // Cell width is the screen width minus both outer margins and the rankColumn-1 gaps, split
        // evenly, minus the image's left margin. Example: 1080 px wide, 3 columns, margins 30 and
        // 30, spacing 20 and image margin 10 give (1080-30-30-2*20)/3-10, which truncates to 316
        // px.
        final int rankColumn = this.context.getResources().getInteger(R.integer.play_rank_column);
        itemWidth = (int) ((CommonUtils.getScreenWidth(this.context) -
                this.context.getResources().getDimension(R.dimen.play_rank_margin_left) -
                this.context.getResources().getDimension(R.dimen.play_rank_margin_right) -
                (rankColumn - 1) * this.context.getResources().getDimension(R.dimen.play_rank_horizontal_spacing)) / rankColumn -
                this.context.getResources().getDimension(R.dimen.play_rank_image_margin_left));
        coverWidth = itemWidth;
        // 4:3 cover, so a 316 px width gives 237 px height; the cell height adds the title's top
        // margin and height beneath it.
        coverHeight = (int) (coverWidth * 0.75f);
        itemHeight = (int) (coverHeight +
                this.context.getResources().getDimension(R.dimen.play_grid_title_margin_top) +
                this.context.getResources().getDimension(R.dimen.play_grid_title_height));

        Logger.warn("PlayGoldRankAdapter", "PlayGoldRankAdapter item width:" + itemWidth + " height:" + itemHeight);
        transform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and attach a ViewHolder only for a fresh view; a recycled convertView already
        // carries one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_play_grid_rank, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // getItem must return a non-null Play, since its cover and title are read directly. An
        // empty cover loads the loading drawable; otherwise the cover URL is resized to exactly
        // coverWidth by coverHeight before the crop.
        Play play = getItem(position);
        (TextUtils.isEmpty(play.getCover()) ?
                Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(ImageUrls.coverUrl(play.getCover())))
                .placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transform)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(viewHolder.cover, new CoverCallback(viewHolder.cover, viewHolder.coverLayout));
        viewHolder.title.setText(play.getTitle());

        // The cost price is shown as its plain string value, with no formatting.
        viewHolder.priceText.setText(String.valueOf(play.getCostPrice()));

        // Positions 0 to 2 get the first, second and third medals; every other cell hides the
        // image, so a reused view drops its old medal.
        if (position == 0) {
            viewHolder.rankImage.setImageResource(R.drawable.icon_rank_first);
            viewHolder.rankImage.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            viewHolder.rankImage.setImageResource(R.drawable.icon_rank_second);
            viewHolder.rankImage.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            viewHolder.rankImage.setImageResource(R.drawable.icon_rank_third);
            viewHolder.rankImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rankImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; getView finds it again through the view's
     * tag.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.cover_layout) View coverLayout;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.item_layout) View itemLayout;
        @Bind(R.id.price_text) TextView priceText;
        @Bind(R.id.rank_image) ImageView rankImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner class rather than a static one, because it reads the adapter's size fields.
     */
    final class CoverCallback implements Callback {
        View cover;
        View coverLayout;

        public CoverCallback(View cover, View coverLayout) {
            this.cover = cover;
            this.coverLayout = coverLayout;
        }

        /**
         * Both outcomes set the same sizes, so a failed load still leaves the cell the same size
         * as its neighbours.
         */
        @Override
        public void onSuccess() {
            ViewSizer.setSize(cover, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }

        @Override
        public void onError(Exception e) {
            ViewSizer.setSize(cover, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }
    }
}
