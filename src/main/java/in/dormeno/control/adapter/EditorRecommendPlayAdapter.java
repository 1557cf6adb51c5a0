/*
 * Shows RecommendPlay entries as grid cells with a portrait cover, a title and a recommend label,
 * plus price, scene-count and badge views driven by the first play in the entry's recommended
 * plays. The constructor derives every cell's size once from the screen width and the
 * editor-recommend grid resources. getView requests the cover at that size through Picasso, and
 * CoverLoadCallback then fixes the cover and its layout to those sizes on success or failure. Rows
 * are reused through a ViewHolder in the view's tag, so each branch sets visibility explicitly.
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.RecommendPlay;

public final class EditorRecommendPlayAdapter extends BaseListAdapter<RecommendPlay> {
    private Transformation transformation;
    private int coverWidth;
    private int coverHeight;
    private int layoutWidth;
    private int layoutHeight;

    public EditorRecommendPlayAdapter(Context context) {
        super(context);
        int column = context.getResources().getInteger(R.integer.editor_recommend_column);
        float margin = context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_margin);
        float spacing = context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_spacing);

        int screenWidth = CommonUtils.getScreenWidth(context);
        coverWidth = (int)((screenWidth - 2.0f * margin - (column - 1) * spacing) / column);
        // Covers are 4 high for every 3 wide: a 330 px width gives (int) 440.0 = 440 px.
        coverHeight = (int)(4.0f / 3 * coverWidth);

        layoutWidth = coverWidth;
        // Cell height adds the title's top margin and height to the cover height: a 330 px width,
        // a 10 px margin and a 36 px title give 440 + 10 + 36 = 486 px.
        layoutHeight = (int)(layoutWidth * (4.0f / 3) + context.getResources().getDimension(R.dimen.play_grid_title_margin_top) +
                context.getResources().getDimension(R.dimen.play_grid_title_height));
        Logger.warn("EditorRecommendPlayAdapter", "editor recommend item width:" + layoutWidth + " height:" + layoutHeight);

        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editor_recommend, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder)convertView.getTag();
        RecommendPlay item = getItem(position);

        // A null or empty cover path loads the local default cover; otherwise ImageUrls.coverUrl
        // builds the address. The same drawable also serves as placeholder and error image.
        RequestCreator requestCreator = TextUtils.isEmpty(item.getCover()) ? Picasso.get().load(R.drawable.image_default_cover):
                Picasso.get().load(ImageUrls.coverUrl(item.getCover()));
        requestCreator.placeholder(R.drawable.image_default_cover)
                .error(R.drawable.image_default_cover)
                .transform(transformation)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(holder.cover, new CoverLoadCallback(holder.cover, holder.coverLayout));

        holder.title.setText(item.getTitle());

        // Only entries of type 6 show the recommend label.
        holder.recommendLabel.setVisibility(item.getType() == 6 ? View.VISIBLE : View.GONE);

        if (item.getRecommendPlays() != null && item.getRecommendPlays().size() > 0) {
            // The scene count is shown first and hidden again below when the play has a price, so
            // each reuse starts from visible.
            holder.screenCount.setText(DisplayFormatter.formatSceneCount(item.getRecommendPlays().get(0)));
            holder.screenCount.setVisibility(View.VISIBLE);
            // A first play with a scene count of 0 hides the price view, although its text and
            // background are still set below.
            holder.priceText.setVisibility(item.getRecommendPlays().get(0).getSceneCount() == 0 ? View.GONE : View.VISIBLE);
            int price = item.getRecommendPlays().get(0).getCostPrice();
            // A cost price of 0 shows the free label and text. Any other price shows the
            // gold-count string, for example "5" for price 5, and hides the scene count.
            if (price == 0) {
                holder.priceText.setBackgroundResource(R.drawable.icon_free_label);
                holder.priceText.setText(R.string.fragment_recommend_free);
            } else {
                holder.priceText.setBackgroundResource(R.drawable.icon_price_bg);
                holder.priceText.setText(context.getString(R.string.activity_book_gold_count,
                        String.valueOf(price)));
                holder.screenCount.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the price view's space in the cell when there are
            // no plays.
            holder.priceText.setVisibility(View.INVISIBLE);
        }

        // title badge from the first recommended play
        if (item.getRecommendPlays() != null && item.getRecommendPlays().size() != 0 ) {
            Play play = item.getRecommendPlays().get(0);
            // Any paid play shows icon_pay. Free plays get the gold badge at rank 4, silver at
            // rank 3, and no badge otherwise.
            if (play.isNeedPay()) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_pay);
            } else if (play.getRank() == 4) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_rank_gold);
            } else if (play.getRank() == 3) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_rank_silver);
            } else {
                holder.titleImage.setVisibility(View.GONE);
            }
        } else {
            holder.titleImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.cover_layout) View coverLayout;
        @Bind(R.id.price_text) TextView priceText;
        @Bind(R.id.recommend_label) ImageView recommendLabel;
        @Bind(R.id.screen_count) TextView screenCount;
        @Bind(R.id.title_image) ImageView titleImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class, so it reads the adapter's precomputed sizes. Both outcomes apply the same
     * sizes, keeping failed and loaded cells aligned in the grid.
     */
    final class CoverLoadCallback implements Callback {
        View cover;
        View coverLayout;

        public CoverLoadCallback(View cover, View coverLayout) {
            this.cover = cover;
            this.coverLayout = coverLayout;
        }

        @Override public final void onSuccess() {
            ViewSizer.setSize(cover, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, layoutWidth, layoutHeight);
        }
        @Override public final void onError(Exception e) {
            ViewSizer.setSize(cover, coverWidth, coverHeight);
            ViewSizer.setSize(coverLayout, layoutWidth, layoutHeight);
        }
    }
}
