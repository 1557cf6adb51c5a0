/*
 * Shows each Favourite as a row with its work count, its title and up to three rounded cover
 * thumbnails. getView reuses a tagged ViewHolder and sets the texts. It then cancels any cover
 * loads still pending on the three image views and resets them to the default cover. Finally it
 * starts one Picasso load for each available cover name.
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
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Favourite;

import java.util.List;

public final class RelativeFavouriteAdapter extends BaseListAdapter<Favourite> {

    private Transformation transformation;

    public RelativeFavouriteAdapter(Context context){
        super(context);
        // Shared by all three cover requests in every row.
        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relative_favourite, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Favourite favourite = getItem(position);

        // The count string resource is formatted with the favourite's work count.
        holder.countText.setText(context.getString(R.string.fragment_subscribe_my_favourite_list_count, favourite.getWorkCount()));
        holder.title.setText(favourite.getTitle());

        // Cancelling first stops a load started for the item this recycled view showed earlier
        // from finishing later in the wrong row. The resets that follow clear old images, since a
        // shorter cover list leaves the later views untouched.
        Picasso.get().cancelRequest(holder.cover0);
        Picasso.get().cancelRequest(holder.cover1);
        Picasso.get().cancelRequest(holder.cover2);
        holder.cover0.setImageResource(R.drawable.image_default_favourite_cover);
        holder.cover1.setImageResource(R.drawable.image_default_favourite_cover);
        holder.cover2.setImageResource(R.drawable.image_default_favourite_cover);

        List<String> coverList = favourite.getCoverList();
        // A null cover list starts no image loads and leaves the three cover views on the default cover.
        if (coverList==null){
            return convertView;
        }
        // Only the first three covers are used, each loaded only if its index exists. A list of
        // two fills cover0 and cover1 and leaves cover2 on the default cover.
        if (coverList.size()>0){
            // Cover names go through ImageUrls.posterUrl and are sized from the thumb_cover
            // dimension resources. The default cover serves as both the placeholder and the error
            // image.
            RequestCreator requestCreator = Picasso.get().load(ImageUrls.posterUrl(coverList.get(0)));
            requestCreator.error(R.drawable.image_default_favourite_cover).placeholder(R.drawable.image_default_favourite_cover)
                    .transform(transformation)
                    .resizeDimen(R.dimen.thumb_cover_width,R.dimen.thumb_cover_height)
                    .centerCrop()
                    .into(holder.cover0);
        }
        if (coverList.size()>1){
            RequestCreator requestCreator = Picasso.get().load(ImageUrls.posterUrl(coverList.get(1)));
            requestCreator.error(R.drawable.image_default_favourite_cover).placeholder(R.drawable.image_default_favourite_cover)
                    .transform(transformation)
                    .resizeDimen(R.dimen.thumb_cover_width,R.dimen.thumb_cover_height)
                    .centerCrop()
                    .into(holder.cover1);
        }
        if (coverList.size()>2){
            RequestCreator requestCreator = Picasso.get().load(ImageUrls.posterUrl(coverList.get(2)));
            requestCreator.error(R.drawable.image_default_favourite_cover).placeholder(R.drawable.image_default_favourite_cover)
                    .transform(transformation)
                    .resizeDimen(R.dimen.thumb_cover_width,R.dimen.thumb_cover_height)
                    .centerCrop()
                    .into(holder.cover2);
        }

        return convertView;
    }

    /**
     * Holds the row's views. It is filled through RelativeFavouriteAdapter$ViewHolder$$ViewBinder
     * and stored as the row view's tag.
     */
    class ViewHolder {
        @Bind(R.id.thumb_layout) View thumnLayout;
        @Bind(R.id.cover0) ImageView cover0;
        @Bind(R.id.cover1) ImageView cover1;
        @Bind(R.id.cover2) ImageView cover2;
        @Bind(R.id.count) TextView countText;
        @Bind(R.id.title) TextView title;
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
