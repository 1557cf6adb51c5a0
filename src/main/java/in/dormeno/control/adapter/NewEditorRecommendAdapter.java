/*
 * Fills a grid of editor recommendations, one Recommend per cell. Each cell gets a rounded cover,
 * a title, a word count, and badges for price, rank and VIP status, all taken from the first
 * recommended book. The constructor computes the cell and cover sizes once, from the screen width,
 * the column count and dimension resources. getView reuses cells through the ViewHolder stored as
 * each view's tag, and starts a Picasso load. When that load finishes, whether it succeeds or
 * fails, its CoverLoadCallback hands the fixed sizes to the cell's containers.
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
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

public final class NewEditorRecommendAdapter extends BaseListAdapter<Recommend> {

    private Transformation coverTransform;
    /**
     * Pixel sizes fixed in the constructor. Covers are resized to coverWidth by coverHeight, and
     * each cell's item container is given itemWidth by itemHeight after its cover load ends.
     */
    private int coverWidth;
    private int coverHeight;
    private int itemWidth;
    private int itemHeight;

    public NewEditorRecommendAdapter(Context context) {
        super(context);
        final Resources res = context.getResources();

        final int columnNumber = res.getInteger(R.integer.new_editor_recommend_column);
        // Splits the width left after both outer margins and the gaps between columns evenly
        // across the columns. For example, a 1080px screen with a 16px margin, 8px spacing and 3
        // columns gives (1080 - 32 - 16) / 3 = 344, truncated by the int cast.
        coverWidth = (int) ((CommonUtils.getScreenWidth(context) - 2 * context.getResources().getDimension
                (R.dimen.hot_recommend_grid_horizontal_margin)
                - (columnNumber - 1) * context.getResources().getDimension(R.dimen
                .hot_recommend_grid_horizontal_spacing)) / columnNumber);
        // 3 : 4
        coverHeight = (int) (coverWidth * (4f / 3f));

        // With a 344px cover, the cover height is (int) 458.67 = 458. The cell is as wide as the
        // cover. Its height adds the title margin and title height to the unrounded 4:3 height
        // before truncating, so it can be one pixel more than coverHeight plus the two dimensions.
        itemWidth = coverWidth;
        itemHeight = (int) (itemWidth * (4f / 3f) + context.getResources().getDimension(R.dimen
                .recommend_title_margin_top) + context.getResources().getDimension(R.dimen
                .recommend_title_height));

        // Logged once per adapter, because the sizes never change after construction.
        Logger.warn("NewEditorRecommendAdapter", "hot recommend item width:" + itemWidth + " height:" + itemHeight);

        // One rounded-corner transformation is shared by every cover load in this adapter.
        coverTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back by the list already carries its ViewHolder as its tag, so only
        // freshly inflated cells create a holder and look up views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_editor_recommend, parent, false);
            convertView.setTag(new NewEditorRecommendAdapter.ViewHolder(convertView));
        }
        final NewEditorRecommendAdapter.ViewHolder holder = (NewEditorRecommendAdapter.ViewHolder) convertView.getTag();
        final Recommend recommend = getItem(position);
        // TextUtils.isEmpty catches both null and empty covers; those load the loading drawable
        // instead of a URL built by ImageUrls.coverUrl. The result is resized to the cover box and
        // center-cropped, so it fills the 3:4 frame. The callback receives this holder's
        // containers.
        final String cover = recommend.getCover();

        (TextUtils.isEmpty(cover) ? Picasso.get().load(R.drawable.image_loading_1x1) :
                Picasso.get().load(ImageUrls.coverUrl(cover))).placeholder(R.drawable.image_loading_1x1).error(
                R.drawable.image_error).transform(coverTransform).resize(coverWidth, coverHeight
        ).centerCrop().into(holder.cover, new NewEditorRecommendAdapter.CoverLoadCallback(holder.coverLayout, holder
                .itemLayout));

        holder.title.setText(recommend.getTitle());
        // The recommend label is hidden in every cell this adapter binds, including reused ones.
        holder.recommendLabel.setVisibility(View.GONE);

        // The first book's word count is shown when the list has any books. The price branch below
        // can hide it again, so this step must run before that branch.
        if (recommend.getRecommendBooks() != null && recommend.getRecommendBooks().size() > 0) {
            holder.wordCount.setText(DisplayFormatter.formatWordCount(recommend.getRecommendBooks().get(0).getCount
                    ()));
            holder.wordCount.setVisibility(View.VISIBLE);
        } else {
            holder.wordCount.setVisibility(View.GONE);
        }

        // Both price labels start hidden on every bind, so a reused cell never keeps a label from
        // its previous item. Only the matching branch below turns one back on.
        holder.freeLimitText.setVisibility(View.GONE);
        holder.discountText.setVisibility(View.GONE);
        // Only the first recommended book decides the badges. With no books, the rank or price
        // icon and the VIP view are hidden.
        if (recommend.getRecommendBooks() == null || recommend.getRecommendBooks().size() == 0) {
            holder.titleImage.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
        } else {
            final Book book = recommend.getRecommendBooks().get(0);

            // For paid books: a discount of 0 shows the free-limit icon and label and hides the
            // word count. A discount of 100 shows the pay icon and keeps the word count. Any other
            // discount shows the pay icon with the discount label instead of the word count.
            if (book.isNeedPay()) {
                if (book.getDiscount() == 0) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_free_limit);
                    holder.freeLimitText.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.wordCount.setVisibility(View.GONE);
                } else if (book.getDiscount() == 100) {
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
                    // The label is filled with 100 minus the discount, so a discount of 30 passes
                    // 70.
                    holder.discountText.setText(context.getString(R.string.activity_book_discount_label, 100 - book
                            .getDiscount()));
                    holder.wordCount.setVisibility(View.GONE);
                }
            } else if (book.getRank() == 4) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_rank_gold);
            } else if (book.getRank() == 3) {
                holder.titleImage.setVisibility(View.VISIBLE);
                holder.titleImage.setImageResource(R.drawable.icon_rank_silver);
            } else {
                holder.titleImage.setVisibility(View.GONE);
            }

            final int vip = recommend.getRecommendBooks().get(0).getIsVip();
            // Only an isVip value of 1 shows the view; any other value hides it.
            holder.vipView.setVisibility(vip == 1 ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * Receives the end of one cover load and passes the adapter's fixed sizes to the cell's cover
     * and item containers. Success and error do the same, so a cell gets the same dimensions
     * whether or not its cover arrived. As an inner class, it reads the current sizes from the
     * enclosing adapter.
     */
    final class CoverLoadCallback implements Callback {
        View coverContainer;
        View itemContainer;

        public CoverLoadCallback(View coverContainer, View itemContainer) {
            this.coverContainer = coverContainer;
            this.itemContainer = itemContainer;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(coverContainer, coverWidth, coverHeight);
            ViewSizer.setSize(itemContainer, itemWidth, itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(coverContainer, coverWidth, coverHeight);
            ViewSizer.setSize(itemContainer, itemWidth, itemHeight);
        }
    }

    /**
     * Holds the views of one grid cell. The constructor binds the fields through ButterKnife, and
     * getView stores the holder as the cell's tag so reused cells skip the id lookups.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.cover_layout)
        View coverLayout;
        @Bind(R.id.item_layout)
        View itemLayout;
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
