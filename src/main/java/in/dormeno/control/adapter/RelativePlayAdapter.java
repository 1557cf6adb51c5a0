/*
 * Shows Play entries as grid cells with a rounded cover, a title and a price or free label. The
 * constructor computes the cover and cell sizes once. getView reuses a tagged ViewHolder, sets the
 * title and price, and starts a Picasso load. When that load ends, PlayCoverCallback resizes the
 * cover view and its layout to the computed sizes.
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

public final class RelativePlayAdapter extends BaseListAdapter<Play> {
    private Transformation transformation;
    private int coverWidth;
    private int coverHeight;
    private int itemWidth;
    private int itemHeight;


    public RelativePlayAdapter(Context context) {
        super(context);
        // The column count comes from relative_column, while the margin and spacing come from the
        // editor_recommend grid dimensions.
        int gridColumn = this.context.getResources().getInteger(R.integer.relative_column);
        float spaceWidth = CommonUtils.getScreenWidth(this.context) - 2 * this.context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_margin) -
                (gridColumn - 1) * this.context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_spacing);
        coverWidth = (int) (spaceWidth / gridColumn);
        // 1.3333334f is 4/3 as a float, which gives 3:4 portrait covers: a width of 300 gives a
        // height of 400.
        coverHeight = (int) (coverWidth * 1.3333334f);
        itemWidth = coverWidth;
        // The height recomputes the width times 4/3 instead of reusing the truncated coverHeight.
        // It adds the title margin and height and truncates once. For example, a width of 100 adds
        // the title dimensions to 133.33 before truncation.
        itemHeight = (int) (itemWidth * 1.3333334f+
                this.context.getResources().getDimension(R.dimen.play_grid_title_margin_top) +
                this.context.getResources().getDimension(R.dimen.play_grid_title_height));

        Logger.warn("RelativePlayAdapter", "editor recommend item width:" + itemWidth + " height:" + itemHeight);

        transformation = RoundedImageTransforms.coverTransform();

    }

    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.cover_layout)
        View coverLayout;
        @Bind(R.id.price_text)
        TextView priceText;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Sizes the cover image itself to the cover size and the cover layout to the whole cell size.
     * It does this on both success and failure, so the cell gets its fixed size whatever the load
     * outcome.
     */
    final class PlayCoverCallback implements Callback {

        View coverImage;
        View coverLayout;

        public PlayCoverCallback(View coverImage, View coverLayout) {
            this.coverImage = coverImage;
            this.coverLayout = coverLayout;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(coverImage, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(coverImage, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, itemWidth, itemHeight);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_relative_play, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Play play = getItem(position);

        RequestCreator requestCreator = null;
        if (TextUtils.isEmpty(play.getCover())) {
            requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            String imgUrl = ImageUrls.coverUrl(play.getCover());
            requestCreator = Picasso.get().load(imgUrl);
        }
        // The loading drawable is also the error image here, so a failed cover looks the same as
        // one still loading. Picasso requires resize before centerCrop.
        requestCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_loading_1x1)
                .transform(transformation)
                .resize(this.coverWidth, this.coverHeight)
                .centerCrop()
                .into(holder.cover, new PlayCoverCallback(holder.cover, holder.coverLayout));

        holder.title.setText(play.getTitle());

        // Made visible on every bind, since both branches below show it. A cost price above zero
        // shows the price background and the formatted price. Zero or less shows the free label
        // and text.
        holder.priceText.setVisibility(View.VISIBLE);
        if (play.getCostPrice() > 0) {
            holder.priceText.setBackgroundResource(R.drawable.icon_price_bg);
            holder.priceText.setText(context.getString(R.string.fragment_channel_play_price, play.getCostPrice()));
        } else {
            holder.priceText.setBackgroundResource(R.drawable.icon_free_label);
            holder.priceText.setText(context.getString(R.string.fragment_channel_play_free));
        }

        return convertView;
    }

}
