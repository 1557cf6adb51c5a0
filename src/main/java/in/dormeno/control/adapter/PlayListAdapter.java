/*
 * Shows plays as RecyclerView list rows, optionally after a header row. onBindViewHolder maps each
 * position to a play and fills its cover, title, a count chosen by sortType, first author, update
 * time, rank badge, price and scene count. The host sets the public fields sortType and
 * rankVisible before rows are bound. clearPlays and addPlays change the data while holding a lock
 * on the list, and tapping a row sends the holder's play to the public listener.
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;

import java.text.SimpleDateFormat;
import java.util.Collection;

public final class PlayListAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * Backs every row, and is also the monitor for clearPlays and addPlays.
     */
    private UniqueList<Play> plays;

    public OnPlayClickListener listener;

    private Transformation transformation;

    /**
     * Has the final say on rank badge visibility, because it is applied after the per-position
     * switch in onBindViewHolder.
     */
    public boolean rankVisible;


    /**
     * Set by the list's host to the order it asks for, so the matching count shows.
     */
    public int sortType;

    /**
     * Built once from a string resource pattern and reused for every row's update time.
     */
    private SimpleDateFormat dateFormat;

    public PlayListAdapter(Context context) {
        this.context = context;
        plays = new UniqueList<Play>();

        transformation = RoundedImageTransforms.coverTransform();

        dateFormat = new SimpleDateFormat(this.context.getString(R.string.common_update_date_format));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent lets the row's layout params resolve, and false leaves attaching the view
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getAdapterItemCount() {
        // Counts plays only; the header row is handled by the one-position shift in
        // onBindViewHolder.
        return plays.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Valid positions run from 0 to size with a header, and from 0 to size - 1 without one.
        // For example, with a header and 3 plays, position 3 maps to play 2.
        if (position < getItemCount() && (customHeaderView != null ? position <= plays.size() : position < plays.size())) {

            // Position 0 is the header row and is left unbound.
            if (customHeaderView != null && position <= 0) {
                return;
            }

            ViewHolder playHolder = (ViewHolder) holder;
            Play play = plays.get(customHeaderView != null ? position - 1: position);

            RequestCreator requestCreator = null;

            // An empty cover loads the loading drawable. Any other value goes through
            // ImageUrls.posterUrl, unlike the grid, which uses coverUrl.
            if (TextUtils.isEmpty(play.getCover())) {
                requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
            } else {

                String coverUrl = ImageUrls.posterUrl(play.getCover());

                requestCreator = Picasso.get().load(coverUrl);
            }

            // resizeDimen reads the target size from dimension resources, so list covers have a
            // fixed size that does not depend on screen width.
            requestCreator.placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .transform(transformation)
                    .resizeDimen(R.dimen.play_list_cover_width, R.dimen.play_list_cover_height)
                    .centerCrop()
                    .into(playHolder.cover);

            playHolder.title.setText(play.getTitle());


            // sortType 1 shows coins, 2 gold and 3 the follow count. Any other value, including an
            // unset 0, falls back to gold.
            switch (sortType) {
                case 1:
                    playHolder.countText.setText(context.getString(R.string.activity_base_book_list_coin, String.valueOf(play.getCoin())));
                    break;

                case 2:
                    playHolder.countText.setText(context.getString(R.string.activity_base_book_list_gold, String.valueOf(play.getGold())));
                    break;

                case 3:
                    playHolder.countText.setText(context.getString(R.string.activity_base_book_list_subscribe, String.valueOf(play.getFollowCount())));
                    break;

                default:
                    playHolder.countText.setText(context.getString(R.string.activity_base_book_list_gold, String.valueOf(play.getGold())));
                    break;
            }


            // Only the first author is shown; a null or empty author list hides the line.
            if (play.getAuthor() != null && play.getAuthor().size() > 0) {

                User authorUser = play.getAuthor().get(0);

                playHolder.author.setVisibility(View.VISIBLE);
                playHolder.author.setText(context.getString(R.string.activity_base_play_list_author, authorUser.getUsername()));
            } else {
                playHolder.author.setVisibility(View.GONE);
            }

            playHolder.update.setText(context.getString(R.string.activity_base_play_list_time, dateFormat.format(play.getUpdatedTime())));
            ((ViewHolder) holder).play = play;

            // Picks the badge image from the raw adapter position: positions 0, 1 and 2 get first,
            // second and third, and every other position hides the badge.
            switch (position) {
                case 0:

                    playHolder.rankImage.setImageResource(R.drawable.icon_rank_first);
                    playHolder.rankImage.setVisibility(View.VISIBLE);

                    break;

                case 1:

                    playHolder.rankImage.setImageResource(R.drawable.icon_rank_second);
                    playHolder.rankImage.setVisibility(View.VISIBLE);

                    break;

                case 2:

                    playHolder.rankImage.setImageResource(R.drawable.icon_rank_third);
                    playHolder.rankImage.setVisibility(View.VISIBLE);

                    break;

                default:
                    playHolder.rankImage.setVisibility(View.GONE);
                    break;

            }

            // Replaces the visibility chosen in the switch above, so only the switch's choice of
            // image carries through.
            playHolder.rankImage.setVisibility(rankVisible ? View.VISIBLE : View.GONE);

            // The price is always shown as a gold count, even when it is zero, unlike the grid's
            // free label.
            playHolder.priceText.setText(context.getString(R.string.activity_book_gold_count, play.getCostPrice()));

            // 场景数
            playHolder.screenCount.setText(DisplayFormatter.formatSceneCount(play));
            // A play with no scenes hides the count.
            playHolder.screenCount.setVisibility(play.getSceneCount() == 0 ? View.GONE : View.VISIBLE);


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
         * Updated on every bind, so a tap reports the play the row shows now.
         */
        Play play;

        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.count_text)
        TextView countText;

        @Bind(R.id.author_text)
        TextView author;

        @Bind(R.id.update_text)
        TextView update;

        @Bind(R.id.rank_image)
        ImageView rankImage;

        @Bind(R.id.price_text)
        TextView priceText;

        @Bind(R.id.screen_count)
        TextView screenCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_layout)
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
