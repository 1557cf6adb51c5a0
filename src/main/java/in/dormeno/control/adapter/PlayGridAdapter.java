/*
 * Shows plays as a RecyclerView grid of equal-size cover cards, optionally after a header row. The
 * constructor works out the cover size once from screen width, column count and margins.
 * onBindViewHolder maps each position to a play and loads its cover through Picasso at that size,
 * from a local file or a remote URL. It then fills in the title, price label and scene count.
 * clearPlays and addPlays change the data while holding a lock on the list, and a tap on a cover
 * sends the holder's remembered play to the public listener.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Play;
import in.dormeno.model.data.UniqueList;

import java.io.File;
import java.util.Collection;

public final class PlayGridAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * Backs every position, and is also the monitor that clearPlays and addPlays lock on.
     */
    private UniqueList<Play> plays;

    /**
     * Gets the play behind a tapped cover; while it is null, taps do nothing.
     */
    public OnPlayClickListener listener;

    /**
     * Pixel size that every cover request is resized to, fixed at construction.
     */
    private int coverWidth;
    private int coverHeight;

    /**
     * Card size: the cover width, and a height made of the cover height plus the title's top
     * margin and height.
     */
    private int itemWidth;
    private int itemHeight;

    private Transformation transformation;

    public PlayGridAdapter(Context context) {
        this.context = context;
        plays = new UniqueList<Play>();

        // The column count comes from a resource, so it can differ between screen configurations.
        int column = this.context.getResources().getInteger(R.integer.editor_recommend_column);

        // Each cover gets an equal share of the width left after two outer margins and (column -
        // 1) gaps. For example, a 1080px screen with 30px margins, 20px spacing and 3 columns
        // gives (1080 - 60 - 40) / 3 = 326.67, which truncates to 326.
        int coverWidth = (int) ((CommonUtils.getScreenWidth(this.context) - (2 * this.context.getResources().getDimension(R.dimen.play_grid_horizontal_margin)) - ((column - 1) * this.context.getResources().getDimension(R.dimen.play_grid_horizontal_spacing))) / column);
        // The height is 4/3 of the width, so 326 gives 434.67, which truncates to 434.
        int coverHeight = (int) (coverWidth * 1.3333334F);

        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;

        this.itemWidth = coverWidth;
        // This uses the untruncated 4/3 height and adds the title dimensions before the final
        // truncation.
        this.itemHeight = (int) (this.itemWidth * 1.3333334F
                + this.context.getResources().getDimension(R.dimen.play_grid_title_margin_top)
                + this.context.getResources().getDimension(R.dimen.play_grid_title_height));

        Logger.warn("PlayGridAdapter", "editor recommend item width:" + itemWidth + " height:" + itemHeight);

        // One transformation instance is reused for every cover request.
        transformation = RoundedImageTransforms.coverTransform();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent lets the layout's params resolve, and false leaves attaching the view to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_grid, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getAdapterItemCount() {
        // Counts plays only, with no header row; onBindViewHolder shifts positions by one when a
        // header is set.
        return plays.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Filters out positions with no data. With a header, valid positions run from 0 to size;
        // without one, from 0 to size - 1. For example, with a header and 5 plays, position 5 maps
        // to play 4 and position 6 is skipped.
        if (position < getItemCount() && (customHeaderView != null ? position <= plays.size() : position < plays.size())) {

            // Position 0 is the header row, which this adapter does not bind.
            if (customHeaderView != null && position <= 0) {
                return;
            }

            ViewHolder playHolder = (ViewHolder) holder;

            Play play = plays.get(customHeaderView != null ? position - 1: position);

            // Recorded so that onItemClick reports the play this recycled holder shows now, not
            // one from an earlier bind.
            playHolder.play = play;

            RequestCreator requestCreator = null;

            // 判断是否是从磁盘读取 封面
            boolean diskCoverAvailable = TextUtils.isEmpty(play.getCover()) ? false : new File(play.getCover()).exists();

            // A cover value that names an existing file is loaded from disk. Any other value is
            // passed to ImageUrls.coverUrl to build a remote URL.
            if (diskCoverAvailable) {

                if (TextUtils.isEmpty(play.getCover())) {
                    requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
                } else {
                    requestCreator = Picasso.get().load(new File(play.getCover()));
                }


            } else {

                // With no cover at all, the loading drawable itself is loaded, so the card shows
                // the placeholder image rather than the error image.
                if (TextUtils.isEmpty(play.getCover())) {
                    requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
                } else {

                    String coverUrl = ImageUrls.coverUrl(play.getCover());

                    requestCreator = Picasso.get().load(coverUrl);
                }

            }

            // resize followed by centerCrop produces exactly coverWidth by coverHeight, cropping
            // rather than stretching. Picasso also cancels any earlier request into the same
            // ImageView, so a recycled card does not show a stale cover.
            requestCreator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(transformation)
                    .resize(coverWidth, coverHeight)
                    .centerCrop()
                    .into(playHolder.cover, new CoverCallback(playHolder.cover, playHolder.coverLayout));

            playHolder.title.setText(play.getTitle());

            playHolder.priceText.setVisibility(View.VISIBLE);

            // A positive cost price shows the price with its background; zero or a negative price
            // shows the free label. Both branches set the background, so a recycled view never
            // keeps the other state.
            if (play.getCostPrice() > 0) {
                playHolder.priceText.setBackgroundResource(R.drawable.icon_price_bg);
                playHolder.priceText.setText(context.getString(R.string.fragment_channel_play_price, play.getCostPrice()));
            } else {
                playHolder.priceText.setBackgroundResource(R.drawable.icon_free_label);
                playHolder.priceText.setText(context.getString(R.string.fragment_channel_play_free));
            }


            playHolder.screenCount.setText(DisplayFormatter.formatSceneCount(play));
            // The count badge is hidden when the play has no scenes.
            playHolder.screenCount.setVisibility(play.getSceneCount() == 0 ? View.GONE : View.VISIBLE);
        }

    }


    /**
     * Picasso callback created for each cover load, holding the holder's cover view and cover
     * layout.
     */
    final class CoverCallback implements Callback {

        View coverView;
        View coverLayoutView;

        public CoverCallback(View coverView, View coverLayoutView) {
            this.coverView = coverView;
            this.coverLayoutView = coverLayoutView;
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Exception e) {
        }
    }


    /**
     * The lock keeps a clear from interleaving with addPlays called on another thread.
     */
    public void clearPlays() {
        synchronized (plays) {
            plays.clear();
        }
    }


    /**
     * Appends in the collection's iteration order through UniqueList.addAll.
     */
    public void addPlays(Collection<Play> playList) {
        synchronized (plays) {
            plays.addAll(playList);
        }
    }




    /**
     * Declared as an inner class so onItemClick can read the adapter's listener field.
     */
    class ViewHolder extends UltimateRecyclerviewViewHolder {

        /**
         * The play from the most recent bind; null until the holder is first bound.
         */
        Play play;

        @Bind(R.id.cover_layout)
        ViewGroup coverLayout;

        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.price_text)
        TextView priceText;

        @Bind(R.id.screen_count)
        TextView screenCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from the item view and attaches the cover-layout click
            // handler.
            ButterKnife.bind(this, itemView);
        }


        @OnClick(R.id.cover_layout)
        public void onItemClick(View view) {
            // With no listener registered, taps are ignored.
            if (listener != null) {
                listener.onPlayClick(play);
            }
        }

    }


    public interface OnPlayClickListener {

        void onPlayClick(Play play);

    }
}
