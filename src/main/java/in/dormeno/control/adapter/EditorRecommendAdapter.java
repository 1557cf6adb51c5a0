/*
 * Shows Recommend entries as grid cells with a square cover, a title and an optional badge. The
 * constructor sizes every cell once from the screen width and the grid's column, margin and
 * spacing resources. getView loads the cover with Picasso at that size, and CoverLoadCallback then
 * forces the cover and its layout to those sizes whether the load succeeds or fails. The badge
 * depends on the first book in the entry's recommended books, checked by pay state first and rank
 * second.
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
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

public final class EditorRecommendAdapter extends BaseListAdapter<Recommend> {
    /**
     * Built once and reused by every cover request, so all covers get the same transform.
     */
    private Transformation transformation;
    private int coverWidth;
    private int coverHeight;
    private int layoutWidth;
    private int layoutHeight;

    public EditorRecommendAdapter(Context context) {
        super(context);

        int column = context.getResources().getInteger(R.integer.hot_recommend_column);
        float margin = context.getResources().getDimension(R.dimen.hot_recommend_grid_horizontal_margin);
        float spacing = context.getResources().getDimension(R.dimen.hot_recommend_grid_horizontal_spacing);

        int screenWidth = CommonUtils.getScreenWidth(context);
        // The width left after both outer margins and the gaps between columns is split evenly: a
        // 1080 px screen with 3 columns, a 24 px margin and 12 px spacing gives (1080 - 48 - 24) /
        // 3 = 336 px, truncated by the int cast.
        coverWidth = (int)((screenWidth - 2.0f * margin - (column - 1) * spacing) / column);
        // Height equals width, so covers are square.
        coverHeight = (int)(1.0f * coverWidth);

        layoutWidth = coverWidth;
        // Cell height is the square cover plus the title's top margin and height: a 336 px cover,
        // an 8 px margin and a 40 px title give 384 px.
        layoutHeight = (int)(layoutWidth * 1.0f + context.getResources().getDimension(R.dimen.recommend_title_margin_top) + context.getResources().getDimension(R.dimen.recommend_title_height));
        Logger.warn("EditorRecommendAdapter", "hot recommend item width:" + layoutWidth + " height:" + layoutHeight);

        transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_recommend, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder)convertView.getTag();
        Recommend item = getItem(position);

        // A null or empty cover path loads the local loading drawable. Otherwise the path is moved
        // to the new host and a query is appended that asks the image service for an auto-oriented
        // WebP fitted within 384x384.
        RequestCreator requestCreator = TextUtils.isEmpty(item.getCover()) ?
                Picasso.get().load(R.drawable.image_loading_1x1) :
                Picasso.get().load(ImageUrls.toNewHost(item.getCover()) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_384,h_384/format,webp");
        // The image is resized to the precomputed cover size, center-cropped, then transformed.
        // The placeholder shows while loading and image_error shows on failure.
        requestCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resize(coverWidth, coverHeight)
                .centerCrop()
                .into(holder.cover, new CoverLoadCallback(holder.cover, holder.coverLayout));

        holder.title.setText(item.getTitle());

        // title badge from the first recommended book
        if (item.getRecommendBooks() != null && item.getRecommendBooks().size() != 0) {
            Book book = item.getRecommendBooks().get(0);
            // A paid book shows icon_free_limit at discount 0 and icon_pay at any other discount,
            // including 100.
            if (book.isNeedPay()) {
                if (book.getDiscount() == 0) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_free_limit);
                } else if (book.getDiscount() == 100) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                }
            } else if ( book.getRank() == 4) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_rank_gold);
            } else if (book.getRank() == 3) {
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
        @Bind(R.id.title_image) ImageView titleImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class, so it reads the adapter's precomputed sizes. Both outcomes apply the same
     * sizes, so a failed load leaves the cell as large as a loaded one.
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
