/*
 * Shows recommended works, each wrapping either a book or a play. getView prefers the book, falls
 * back to the play, and hides the row's content when neither is set. Because rows are recycled,
 * each branch sets the visibility of the optional views it touches. Book rows show a word count, a
 * VIP tag and a badge chosen from pay status, discount and rank. Play rows show a scene count and
 * hide the book-only views.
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
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.RecommendWork;

public final class RecommendWorkAdapter extends BaseListAdapter<RecommendWork> {
    /**
     * Built once and shared by every cover load in this adapter.
     */
    private Transformation transformation;

    static class ViewHolder {
        RecommendWork work;
        @Bind(R.id.cover_image)
        ImageView cover;
        @Bind(R.id.cover_layout)
        View coverLayout;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.discount_text)
        TextView discountText;
        @Bind(R.id.free_limit_text)
        TextView freeLimitText;
        @Bind(R.id.item_layout)
        View itemLayout;
        @Bind(R.id.recommend_label)
        ImageView recommendLabel;
        @Bind(R.id.screen_count)
        TextView screenCount;
        @Bind(R.id.title_text)
        TextView title;
        @Bind(R.id.title_image)
        ImageView titleImage;
        @Bind(R.id.vip_image)
        TextView vipView;
        @Bind(R.id.word_count_text)
        TextView wordCount;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public RecommendWorkAdapter(Context context) {
        super(context);
        this.transformation = RoundedImageTransforms.coverTransform();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Starts true for each bind and is cleared only for a play with zero scenes.
        boolean showSceneCount = true;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_recommend_work, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        RecommendWork recommendWork = getItem(position);
        viewHolder.work = recommendWork;
        Book book = recommendWork.getRecommendBook();
        Play play = recommendWork.getPlay();
        // A book takes precedence, so a work that carries both a book and a play is shown as a
        // book.
        if (book != null) {
            String cover;
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            cover = book.getCover();
            (TextUtils.isEmpty(recommendWork.getCover()) ? Picasso.get().load(ImageUrls.coverUrl(cover)) : Picasso.get().load(ImageUrls.coverUrl(recommendWork.getCover()))).placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).transform(this.transformation).into(viewHolder.cover);
            // Same rule for the title: the recommendation's title overrides the book's title
            // unless it is empty.
            if (TextUtils.isEmpty(recommendWork.getTitle())) {
                viewHolder.title.setText(book.getTitle());
            } else {
                viewHolder.title.setText(recommendWork.getTitle());
            }
            // The recommend label is hidden in both the book and play branches.
            viewHolder.recommendLabel.setVisibility(View.GONE);
            if (book != null) {
                viewHolder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));
                viewHolder.wordCount.setVisibility(View.VISIBLE);
                // 0 and 8 are the VISIBLE and GONE constants, so the VIP tag shows only when
                // getIsVip() is exactly 1.
                viewHolder.vipView.setVisibility(book.getIsVip() == 1 ? 0 : 8);
            } else {
                viewHolder.wordCount.setVisibility(View.GONE);
            }
            viewHolder.screenCount.setVisibility(View.GONE);
            if (book != null) {
                // Both price labels are hidden first, so the rank branches, which never touch
                // them, leave them hidden on a recycled row.
                viewHolder.freeLimitText.setVisibility(View.GONE);
                viewHolder.discountText.setVisibility(View.GONE);
                // For paid books, a discount of 0 shows the free-limit badge and hides the word
                // count. A discount of 100 shows the pay icon and keeps the word count. Any other
                // value shows the discount label instead.
                if (book.isNeedPay()) {
                    if (book.getDiscount() == 0) {
                        viewHolder.titleImage.setVisibility(View.VISIBLE);
                        viewHolder.titleImage.setImageResource(R.drawable.icon_free_limit);
                        viewHolder.freeLimitText.setVisibility(View.VISIBLE);
                        viewHolder.discountText.setVisibility(View.GONE);
                        viewHolder.wordCount.setVisibility(View.GONE);
                    } else if (book.getDiscount() == 100) {
                        viewHolder.titleImage.setVisibility(View.VISIBLE);
                        viewHolder.titleImage.setImageResource(R.drawable.icon_pay);
                        viewHolder.freeLimitText.setVisibility(View.GONE);
                        viewHolder.discountText.setVisibility(View.GONE);
                        viewHolder.wordCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.titleImage.setVisibility(View.VISIBLE);
                        viewHolder.titleImage.setImageResource(R.drawable.icon_pay);
                        viewHolder.freeLimitText.setVisibility(View.GONE);
                        viewHolder.discountText.setVisibility(View.VISIBLE);
                        // The label is formatted with 100 minus the discount; for example
                        // getDiscount() 30 passes 70.
                        viewHolder.discountText.setText(this.context.getString(R.string.activity_book_discount_label, 100 - book.getDiscount()));
                        viewHolder.wordCount.setVisibility(View.GONE);
                    }
                } else if (book.getRank() == 4) {
                    viewHolder.titleImage.setVisibility(View.VISIBLE);
                    viewHolder.titleImage.setImageResource(R.drawable.icon_rank_gold);
                } else if (book.getRank() == 3) {
                    viewHolder.titleImage.setVisibility(View.VISIBLE);
                    viewHolder.titleImage.setImageResource(R.drawable.icon_rank_silver);
                } else {
                    viewHolder.titleImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleImage.setVisibility(View.GONE);
            }
            viewHolder.description.setText(recommendWork.getRecommendWords());
        } else if (play != null) {
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            String cover = play.getCover();
            (TextUtils.isEmpty(cover) ? Picasso.get().load(R.drawable.image_loading_1x1) : Picasso.get().load(ImageUrls.coverUrl(cover))).placeholder(R.drawable.image_loading_1x1).error(R.drawable.image_error).transform(this.transformation).into(viewHolder.cover);
            if (TextUtils.isEmpty(recommendWork.getTitle())) {
                viewHolder.title.setText(play.getTitle());
            } else {
                viewHolder.title.setText(recommendWork.getTitle());
            }
            viewHolder.recommendLabel.setVisibility(View.GONE);
            if (play != null) {
                viewHolder.screenCount.setText(DisplayFormatter.formatSceneCount(play));
                TextView textView = viewHolder.screenCount;
                // A play with zero scenes hides the count, even though the text was already set
                // above.
                if (play.getSceneCount() == 0) {
                    showSceneCount = false;
                }
                // 0 and 8 are VISIBLE and GONE.
                textView.setVisibility(showSceneCount ? 0 : 8);
            } else {
                viewHolder.screenCount.setVisibility(View.GONE);
            }
            // Play rows hide the book-only word count, VIP tag, title badge and price labels, so a row
            // recycled from a book does not show stale values.
            viewHolder.wordCount.setVisibility(View.GONE);
            viewHolder.vipView.setVisibility(View.GONE);
            viewHolder.titleImage.setVisibility(View.GONE);
            viewHolder.freeLimitText.setVisibility(View.GONE);
            viewHolder.discountText.setVisibility(View.GONE);
            viewHolder.wordCount.setVisibility(View.GONE);
            // Both branches show the recommendation's own words as the description.
            viewHolder.description.setText(recommendWork.getRecommendWords());
        } else {
            // Only the item layout is hidden here; a later bind with a book or play sets it
            // visible again.
            viewHolder.itemLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
