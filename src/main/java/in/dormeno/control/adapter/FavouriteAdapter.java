/*
 * Renders a list of Favourite collections. Each row shows a work count, up to three cover
 * thumbnails, a title and an intro. It builds on BaseListAdapter, using its context and getItem,
 * and reuses rows through a ViewHolder stored in each view's tag. Covers are loaded with Picasso
 * through one rounded-corner transformation, created in the constructor and shared by every row
 * and every cover slot.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Favourite;

import java.util.List;

public final class FavouriteAdapter extends BaseListAdapter<Favourite> {

    /**
     * Created once and reused for every cover request, so all thumbnails get the same rounding.
     */
    Transformation transformation;

    public FavouriteAdapter(Context context) {
        super(context);
        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favourite, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        Favourite favourite = getItem(position);

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Records which favourite this recycled row now shows.
        holder.favourite = favourite;
        holder.count.setText(context.getString(R.string.fragment_subscribe_my_favourite_list_count, favourite.getWorkCount()));
        List<String> cover = favourite.getCoverList();
        // A null cover list clears all three slots, just as an empty list does through the size
        // checks below.
        if (cover != null) {
            // Slot i is loaded only when the list has more than i entries. For example, two covers
            // fill cover0 and cover1 and clear cover2, and five covers fill all three and ignore
            // the rest.
            if (cover.size() > 0) {
                Picasso.get().load(ImageUrls.posterUrl(cover.get(0)))
                    .error(R.drawable.image_default_favourite_cover)
                    .placeholder(R.drawable.image_default_favourite_cover)
                    .transform(transformation)
                    .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height).centerCrop().into(holder.cover0);
            } else {
                // Clearing is needed because rows are recycled. Without it, a row could keep the
                // cover of the favourite it showed before, or receive that favourite's
                // late-finishing load.
                clearCover(holder.cover0);
            }
            if (cover.size() > 1) {
                Picasso.get().load(ImageUrls.posterUrl(cover.get(1)))
                    .transform(transformation)
                    .error(R.drawable.image_default_favourite_cover)
                    .placeholder(R.drawable.image_default_favourite_cover)
                    .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height).centerCrop().into(holder.cover1);
            } else {
                clearCover(holder.cover1);
            }
            if (cover.size() > 2) {
                Picasso.get().load(ImageUrls.posterUrl(cover.get(2)))
                    .transform(transformation)
                    .error(R.drawable.image_default_favourite_cover)
                    .placeholder(R.drawable.image_default_favourite_cover)
                    .resizeDimen(R.dimen.thumb_cover_width, R.dimen.thumb_cover_height).centerCrop().into(holder.cover2);
            } else {
                clearCover(holder.cover2);
            }
        } else {
            clearCover(holder.cover0);
            clearCover(holder.cover1);
            clearCover(holder.cover2);
        }
        holder.title.setText(favourite.getTitle());
        // The intro is inserted into a formatted string resource rather than set as plain text.
        holder.intro.setText(context.getString(R.string.fragment_subscribe_my_favourite_intro, favourite.getIntro()));

        return convertView;
    }

    /**
     * Cancelling the pending request first stops an earlier load from landing in this view after
     * it has been emptied.
     */
    private void clearCover(ImageView view) {
        Picasso.get().cancelRequest(view);
        view.setImageDrawable(null);
    }

    class ViewHolder {
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.cover0)
        ImageView cover0;
        @Bind(R.id.cover1)
        ImageView cover1;
        @Bind(R.id.cover2)
        ImageView cover2;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.intro)
        TextView intro;
        Favourite favourite;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
