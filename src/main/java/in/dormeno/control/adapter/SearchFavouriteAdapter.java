/*
 * Feeds a RecyclerView with Favourite rows, each showing up to six cover thumbnails plus a work
 * count, title, author, belief and combat values. Callers fill the adapter through clearFavourites
 * and addFavourites. onCreateViewHolder inflates each row, and onBindViewHolder copies one
 * Favourite into it, skipping the header position when a header view is set. Each holder keeps the
 * Favourite it last showed, so a tap on the row passes that object to the listener. Cover images
 * load asynchronously through Picasso with one shared Transformation.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.data.UniqueList;

import java.util.Collection;
import java.util.List;

public final class SearchFavouriteAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Backing data for the rows: a row at position p shows index p, or index p - 1 when a header
     * view is present.
     */
    private UniqueList<Favourite> favourites;
    /**
     * Created once in the constructor and reused for every cover load in onBindViewHolder.
     */
    private Transformation transformation;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    public OnFavouriteClickListener listener;

    public SearchFavouriteAdapter(Context context) {
        this.context = context;
        favourites = new UniqueList<>();
        transformation = RoundedImageTransforms.coverTransform();
    }

    public interface OnFavouriteClickListener {
        void onFavouriteClick(Favourite favourite);
    }

    /**
     * Neither this nor addFavourites calls a notify method, so the caller has to refresh the view
     * after changing the data.
     */
    public final void clearFavourites() {
        synchronized (favourites) {
            favourites.clear();
        }
    }

    public final void addFavourites(Collection<Favourite> collection) {
        synchronized (favourites) {
            favourites.addAll(collection);
        }
    }

    /**
     * Counts the favourites alone; the header shift is handled by the index arithmetic in
     * onBindViewHolder.
     */
    @Override
    public final int getAdapterItemCount() {
        return favourites.size();
    }

    class ViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder {
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.cover0)
        ImageView cover0;
        @Bind(R.id.cover1)
        ImageView cover1;
        @Bind(R.id.cover2)
        ImageView cover2;
        @Bind(R.id.cover3)
        ImageView cover3;
        @Bind(R.id.cover4)
        ImageView cover4;
        @Bind(R.id.cover5)
        ImageView cover5;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.belief)
        TextView belief;
        @Bind(R.id.combat)
        TextView combat;

        /**
         * Set on every bind so that, once the holder is recycled for another row, a tap reports
         * the Favourite now shown rather than the earlier one.
         */
        Favourite favourite;

        public ViewHolder(View v) {
            super(v);
            // Fills the @Bind fields and attaches the click handler; the fields stay null until
            // this runs.
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.favourite_layout)
        public void onItemClick(View view) {
            if (listener != null) {
                listener.onFavouriteClick(favourite);
            }
        }
    }

    /**
     * Only positions that map onto a favourite are bound, and any other position is left
     * untouched. With a header and three favourites, positions 1, 2 and 3 bind indices 0, 1 and 2,
     * and position 0 is skipped. Without a header, positions 0 to 2 bind indices 0 to 2, and
     * position 3 or above is skipped.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // when a header view is set it takes position 0, shifting the items by one
        if (position < getItemCount() && (customHeaderView != null ? position <= favourites.size() : position < favourites.size())
                && (customHeaderView == null || position > 0)) {
            ViewHolder vh = (ViewHolder) holder;
            Favourite favourite = favourites.get(customHeaderView != null ? position - 1 : position);
            vh.favourite = favourite;
            // The format string receives the work count as its argument; belief and combat below
            // follow the same pattern with their own strings.
            vh.count.setText(context.getString(R.string.fragment_subscribe_my_favourite_list_count, favourite.getWorkCount()));
            // Every cover view is cleared first, so a null cover list leaves them all empty. Only the
            // first six entries are used, one per cover view in order, and any further entries are ignored.
            for (ImageView cover : new ImageView[]{vh.cover0, vh.cover1, vh.cover2, vh.cover3, vh.cover4, vh.cover5}) {
                // Cancelling first stops an image still loading for this holder's previous row
                // from landing in the view after it has been cleared.
                Picasso.get().cancelRequest(cover);
                cover.setImageDrawable(null);
            }
            List<String> covers = favourite.getCoverList();
            if (covers != null) {
                if (covers.size() > 0) {
                    Picasso picasso = Picasso.get();
                    // The placeholder shows while loading, and the error drawable replaces it if
                    // the load fails. The image is resized to the thumbnail dimensions and then
                    // centre-cropped to fill them; Picasso needs that resize for centerCrop to
                    // work. With three cover entries, cover0 to cover2 load, and cover3 to cover5
                    // stay empty from the clearing loop above.
                    picasso.load(ImageUrls.posterUrl(covers.get(0)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover0);
                }
                if (covers.size() > 1) {
                    Picasso picasso = Picasso.get();
                    picasso.load(ImageUrls.posterUrl(covers.get(1)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover1);
                }
                if (covers.size() > 2) {
                    Picasso picasso = Picasso.get();
                    picasso.load(ImageUrls.posterUrl(covers.get(2)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover2);
                }
                if (covers.size() > 3) {
                    Picasso picasso = Picasso.get();
                    picasso.load(ImageUrls.posterUrl(covers.get(3)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover3);
                }
                if (covers.size() > 4) {
                    Picasso picasso = Picasso.get();
                    picasso.load(ImageUrls.posterUrl(covers.get(4)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover4);
                }
                if (covers.size() > 5) {
                    Picasso picasso = Picasso.get();
                    picasso.load(ImageUrls.posterUrl(covers.get(5)))
                            .error(R.drawable.image_default_favourite_cover)
                            .placeholder(R.drawable.image_default_favourite_cover)
                            .transform(transformation)
                            .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height)
                            .centerCrop()
                            .into(vh.cover5);
                }
            }
            vh.title.setText(favourite.getTitle());
            // The author line is filled only when the favourite has a user, whose username becomes
            // the format argument.
            if (favourite.getUser() != null) {
                vh.author.setText(context.getString(R.string.fragment_search_favourite_author, favourite.getUser().getUsername()));
            }
            vh.belief.setText(context.getString(R.string.fragment_search_favourite_belief, favourite.getBelief()));
            vh.combat.setText(context.getString(R.string.fragment_search_favourite_combat, favourite.getCombat()));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching itself to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_favourite, parent, false);
        return new ViewHolder(view);
    }
}
