/*
 * Fills a list of signed recommendations, one Recommend per row. Each row gets a rounded cover, a
 * title, the recommendation words, a word count, and price, rank and VIP badges taken from the
 * first recommended book. getView reuses rows through the ViewHolder kept in each view's tag.
 * Covers are loaded without a resize step or a completion callback, so their size comes from the
 * row layout. The badge rules match the editor grid's: a discount of 0, 100 or anything else picks
 * a badge and label, and ranks 4 and 3 pick the gold or silver icon.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

public final class NewSignRecommendAdapter extends BaseListAdapter<Recommend> {
    private Transformation coverTransform;

    /**
     * Only the shared rounded cover transformation is built and kept here. No sizes are stored.
     */
    public NewSignRecommendAdapter(final Context context) {
        super(context);
        final Resources res = context.getResources();
        final int columnNumber = res.getInteger(R.integer.new_sign_recommend_column);

        coverTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Rows handed back by the list already carry their ViewHolder as the tag, so only new
        // inflations bind views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_sign_recommend, parent, false);
            convertView.setTag(new NewSignRecommendAdapter.ViewHolder(convertView));
        }
        final NewSignRecommendAdapter.ViewHolder holder = (NewSignRecommendAdapter.ViewHolder) convertView.getTag();
        final Recommend recommend = getItem(position);
        // A null or empty cover loads the loading drawable; otherwise ImageUrls.coverUrl builds
        // the address. Failures show the error drawable, and the result goes straight into the
        // ImageView with no resize.
        final String cover = recommend.getCover();

        (TextUtils.isEmpty(cover) ? Picasso.get().load(R.drawable.image_loading_1x1) :
                Picasso.get().load(ImageUrls.coverUrl(cover))).placeholder(R.drawable.image_loading_1x1).error(
                R.drawable.image_error).transform(coverTransform).into(holder.cover);

        holder.title.setText(recommend.getTitle());
        // The recommend label is hidden in every row this adapter binds.
        holder.recommendLabel.setVisibility(View.GONE);

        // The first book's word count is shown whenever any books exist. The price branch below
        // can hide it again, so this step must come first.
        if (recommend.getRecommendBooks() != null && recommend.getRecommendBooks().size() > 0) {
            holder.wordCount.setText(DisplayFormatter.formatWordCount(recommend.getRecommendBooks().get(0).getCount
                    ()));
            holder.wordCount.setVisibility(View.VISIBLE);
        } else {
            holder.wordCount.setVisibility(View.GONE);
        }

        // With no recommended books, the rank or price icon and the VIP view are hidden, and the
        // price-label reset below is skipped.
        if (recommend.getRecommendBooks() == null || recommend.getRecommendBooks().size() == 0) {
            holder.titleImage.setVisibility(View.GONE);
            holder.vipView.setVisibility(View.GONE);
        } else {
            final Book book = recommend.getRecommendBooks().get(0);

            // Both price labels are reset before the branch, so a reused row shows at most the one
            // label its item calls for.
            holder.freeLimitText.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
            // For paid books, a discount of 0 shows the free-limit icon and label. A discount of
            // 100 shows the pay icon and the word count. Any other value shows the pay icon with a
            // discount label, and the word count is hidden in both the 0 case and the
            // other-discount case.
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
                    // The label is filled with 100 minus the discount, so a discount of 25 passes
                    // 75.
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
            // Only an isVip value of 1 shows the view.
            holder.vipView.setVisibility(vip == 1 ? View.VISIBLE : View.GONE);
        }

        // Set on every bind, with or without books, so a reused row never keeps the previous
        // item's words.
        holder.description.setText(recommend.getRecommendWords());

        return convertView;
    }

    /**
     * Holds one row's views, including the description. getView stores it as the row's tag so
     * reused rows skip the lookups.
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
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.vip_image)
        TextView vipView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
