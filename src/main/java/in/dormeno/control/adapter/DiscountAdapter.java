/*
 * Fills a grid of recommendation cells, each with a cover image and title, and shows a price or
 * rank badge for the first book in each recommendation. The constructor works out column and cover
 * sizes once from the screen width and dimension resources. getView reuses rows through a tagged
 * ViewHolder, loads the cover with Picasso at those sizes, and sets the visibility of each badge
 * view. ResizeCallback then sizes the cover and cell layouts after each load.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

/**
 * Hot recommend adapter
 */
public final class DiscountAdapter extends BaseListAdapter<Recommend> {
    /**
     * Width of one grid column in pixels. Cover requests are resized to this width.
     */
    private int columnWidth;
    private int coverWidth;
    private int coverHeight;
    /**
     * Full cell height: the cover height plus the title's top margin and height.
     */
    private int itemHeight;
    /**
     * Shared rounded-corner transform that is applied to every cover request.
     */
    private Transformation coverTransformation;

    public DiscountAdapter(Context context) {
        super(context);

        Resources res = context.getResources();
        int columnCount = res.getInteger(R.integer.new_editor_recommend_column);

        // Screen width minus the two outer margins and the gaps between columns, split evenly. For
        // example, a 1080 px screen with 16 px margins, 8 px spacing and 3 columns gives (1080 -
        // 32 - 16) / 3 = 344.
        float itemWidth = (CommonUtils.getScreenWidth(context) - 2 * res.getDimension(R.dimen.hot_recommend_grid_horizontal_margin)
                - (columnCount - 1) * res.getDimension(R.dimen.hot_recommend_grid_horizontal_spacing)) / columnCount;

        columnWidth = (int) itemWidth;
        // covers use a 3:4 aspect ratio
        coverHeight = (int) (columnWidth * 1.3333334F);

        coverWidth = columnWidth;
        // The cover height is recomputed here as a float before the title sizes are added. For
        // example, a 344 px column gives 458.67 plus margin plus height, truncated only once at
        // the end.
        itemHeight = (int) (coverWidth * 1.3333334F
                + res.getDimension(R.dimen.recommend_title_margin_top) + res.getDimension(R.dimen.recommend_title_height));

        Logger.warn("DiscountAdapter", "hot recommend item width:" + coverWidth + " height:" + itemHeight);

        coverTransformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has no view to recycle. Otherwise the holder
        // stored in the view's tag is reused, so every view below must be reset for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_editor_recommend, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Recommend item = getItem(position);
        String coverUrl = item.getCover();
        // An empty cover URL loads the loading drawable itself, so the request still goes through
        // the same resize and callback path.
        RequestCreator requestCreator = TextUtils.isEmpty(coverUrl) ? Picasso.get().load(R.drawable.image_loading_1x1)
                : Picasso.get().load(ImageUrls.coverUrl(coverUrl));
        // The callback sizes the cells whether the load succeeds or fails, so a broken image still
        // gets the standard cell size.
        requestCreator.placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error)
                .transform(coverTransformation).resize(columnWidth, coverHeight).centerCrop()
                .into(holder.cover, new ResizeCallback(holder.coverLayout, holder.itemLayout));
        holder.title.setText(item.getTitle());
        // The recommend label is always hidden in this grid.
        holder.recommendLabel.setVisibility(View.GONE);

        // Shows the first book's word count. The price branch below may hide it again, so the
        // order of these two blocks matters.
        if (item.getRecommendBooks() != null && item.getRecommendBooks().size() > 0) {
            holder.wordCount.setText(DisplayFormatter.formatWordCount(item.getRecommendBooks().get(0).getCount()));
            holder.wordCount.setVisibility(View.VISIBLE);
        } else {
            holder.wordCount.setVisibility(View.GONE);
        }

        if (item.getRecommendBooks() != null && item.getRecommendBooks().size() != 0) {
            Book book = item.getRecommendBooks().get(0);

            if (book.isNeedPay()) {
                // A paid book with discount 0 gets the free-limit icon and text, and its word
                // count is hidden.
                if (book.getDiscount() == 0) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_free_limit);
                    holder.freeLimitText.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.wordCount.setVisibility(View.GONE);
                } else if (book.getDiscount() >= 100) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                    holder.freeLimitText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.wordCount.setVisibility(View.VISIBLE);

                } else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                    holder.freeLimitText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.VISIBLE);
                    // The label receives 100 minus the discount. For example, a discount of 20
                    // puts 80 into the label.
                    holder.discountText.setText(context.getString(R.string.activity_book_discount_label,
                            100 - book.getDiscount()));
                    holder.wordCount.setVisibility(View.GONE);
                }

            } else {
                // A book that is not paid never shows price text. Rank 4 shows the gold icon, rank
                // 3 the silver icon, and any other rank hides the icon.
                holder.freeLimitText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.GONE);
                if (book.getRank() == 4) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_rank_gold);

                } else if (book.getRank() == 3) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_rank_silver);

                } else {
                    holder.titleImage.setVisibility(View.GONE);
                }

            }
            holder.vipView.setVisibility(item.getRecommendBooks().get(0).getIsVip() == 1 ? View.VISIBLE : View.GONE);

        } else {
            // With no books, every badge is hidden. The word count was already hidden above.
            holder.titleImage.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
            holder.freeLimitText.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Picasso callback that fixes the cover and cell sizes after a load finishes. It keeps the two
     * views to resize for one row.
     */
    final class ResizeCallback implements Callback {
        View coverView;
        View itemView;

        public ResizeCallback(View coverView, View itemView) {
            this.coverView = coverView;
            this.itemView = itemView;
        }

        @Override
        public void onSuccess() {
            ViewSizer.setSize(coverView, columnWidth, coverHeight);
            ViewSizer.setSize(itemView, coverWidth, itemHeight);
        }

        @Override
        public void onError(Exception e) {
            ViewSizer.setSize(coverView, columnWidth, coverHeight);
            ViewSizer.setSize(itemView, coverWidth, itemHeight);
        }
    }

    /**
     * Keeps the row's views so recycled rows skip repeated lookups. The binder class fills the
     * fields by matching ids.
     */
    static class ViewHolder {
        @Bind(R.id.item_layout)
        View itemLayout;

        @Bind(R.id.cover_layout)
        View coverLayout;

        @Bind(R.id.cover_image)
        ImageView cover;

        @Bind(R.id.title_text)
        TextView title;

        @Bind(R.id.word_count_text)
        TextView wordCount;

        @Bind(R.id.recommend_label)
        ImageView recommendLabel;

        @Bind(R.id.title_image)
        ImageView titleImage;

        @Bind(R.id.free_limit_text)
        TextView freeLimitText;

        @Bind(R.id.discount_text)
        TextView discountText;

        @Bind(R.id.vip_image)
        TextView vipView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
