/*
 * Fills each row of a recommendation list with the recommendation's cover, title and text. Badges,
 * word count and price labels are derived from the first book in its recommended-book list. Rows
 * are reused through a ViewHolder stored as the view's tag, so each getView call first resets
 * every label it might have shown before and then decides what this row needs. A recommendation
 * with no books shows no word count, badge or VIP mark.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

/**
 * 推荐书籍adapter
 */
public final class HotRecommendAdapter extends BaseListAdapter<Recommend> {

    /**
     * Shared by every cover load in this adapter.
     */
    private Transformation imageTransform;

    public HotRecommendAdapter(Context ctx) {
        super(ctx);
        context.getResources().getInteger(R.integer.new_sign_recommend_column);
        imageTransform = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_new_sign_recommend, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder hold = (ViewHolder) view.getTag();
        Recommend item = getItem(position);
        String url = item.getCover();
        RequestCreator creator;
        // An empty cover path loads the loading drawable itself as the image.
        if (TextUtils.isEmpty(url)) {
            creator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            creator = Picasso.get().load(ImageUrls.coverUrl(url));
        }
        // This load has no resize and no callback, so the row's layouts are not sized here.
        creator.placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).transform(imageTransform).into(hold.cover);
        hold.title.setText(item.getTitle());
        // The recommend label is hidden on every row.
        hold.recommendLabel.setVisibility(View.GONE);
        // The word count comes from the first recommended book only; a null or empty list hides
        // it.
        if (((item.getRecommendBooks() == null) || (item.getRecommendBooks().size() <= 0)) == true) {
            hold.wordCount.setVisibility(View.GONE);
        } else {
            hold.wordCount.setText(DisplayFormatter.formatWordCount(item.getRecommendBooks().get(0).getCount()));
            hold.wordCount.setVisibility(View.VISIBLE);
        }
        // Both price labels start hidden so a recycled row cannot keep one from an earlier
        // position. The branches below turn on only what this book needs.
        hold.freeLimitText.setVisibility(View.GONE);
        hold.discountText.setVisibility(View.GONE);
        // The badge and VIP mark follow the same first book. With no books both are hidden, and
        // the word count stays hidden from the step above.
        if (((item.getRecommendBooks() == null) || (0 == item.getRecommendBooks().size())) == true) {
            hold.titleImage.setVisibility(View.GONE);
            hold.vipView.setVisibility(View.GONE);
        } else {
            Book book = item.getRecommendBooks().get(0);
            // For paid books the discount value picks the badge. A value of 0 shows the free-limit
            // badge and label and hides the word count. A value of 100 shows the pay badge with
            // the word count. Any other value shows the pay badge and a discount label.
            if (book.isNeedPay()) {
                //限免
                if (book.getDiscount() == 0) {
                    hold.titleImage.setVisibility(View.VISIBLE);
                    hold.titleImage.setImageResource(R.drawable.icon_free_limit);
                    hold.freeLimitText.setVisibility(View.VISIBLE);
                    hold.discountText.setVisibility(View.GONE);
                    hold.wordCount.setVisibility(View.GONE);
                } else {
                    // 原价
                    hold.titleImage.setVisibility(View.VISIBLE);
                    if (book.getDiscount() == 100) {
                        hold.titleImage.setImageResource(R.drawable.icon_pay);
                        hold.freeLimitText.setVisibility(View.GONE);
                        hold.discountText.setVisibility(View.GONE);
                        hold.wordCount.setVisibility(View.VISIBLE);
                    } else {
                        hold.titleImage.setImageResource(R.drawable.icon_pay);
                        hold.freeLimitText.setVisibility(View.GONE);
                        hold.discountText.setVisibility(View.VISIBLE);
                        // The label receives 100 minus the discount. For example, a discount of 80
                        // formats the string with 20.
                        hold.discountText.setText(context.getString(R.string.activity_book_discount_label, 100 - book.getDiscount()));
                        hold.wordCount.setVisibility(View.GONE);
                    }
                }
            } else if (book.getRank() == 4) {
                hold.titleImage.setVisibility(View.VISIBLE);
                hold.titleImage.setImageResource(R.drawable.icon_rank_gold);
            } else if (book.getRank() == 3) {
                hold.titleImage.setVisibility(View.VISIBLE);
                hold.titleImage.setImageResource(R.drawable.icon_rank_silver);
            } else {
                hold.titleImage.setVisibility(View.GONE);
            }
            // The VIP mark shows only when getIsVip returns exactly 1.
            hold.vipView.setVisibility(item.getRecommendBooks().get(0).getIsVip() == 1 ? View.VISIBLE : View.GONE);
        }
        // The description is set on every row, with or without recommended books.
        hold.description.setText(item.getRecommendWords());
        return view;
    }

    static class ViewHolder {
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
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.cover_layout)
        View coverLayout;
        @Bind(R.id.item_layout)
        View itemLayout;
        @Bind(R.id.vip_image)
        TextView vipView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
