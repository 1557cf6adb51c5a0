/*
 * Binds Recommend entries into grid cells that show a rounded cover image, a title, and badges for
 * word count, pay status, discount, limited-time free status or rank. The constructor works out
 * the cover and cell sizes once, from the screen width and resources. getView reuses a tagged
 * ViewHolder and starts a Picasso load of the cover. When that load ends, RectangleCoverCallback
 * applies the sizes. getView then sets texts and visibilities from the first book in the
 * recommend's book list.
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
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Recommend;

public final class RectangleRecommendAdapter
        extends BaseListAdapter<Recommend> {
    /**
     * One rounded-cover transformation from RoundedImageTransforms, shared by every cover request.
     */
    private Transformation transformation;
    private int itemWidth;
    private int itemHeight;
    private int coverWidth;
    private int coverHeight;

    public RectangleRecommendAdapter(Context context) {
        super(context);
        int column = context.getResources().getInteger(R.integer.editor_recommend_column);
        float margin = context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_margin);
        float spacing = context.getResources().getDimension(R.dimen.editor_recommend_grid_horizontal_spacing);
        // Cell width is the screen minus both side margins and the gaps between columns, split
        // evenly and truncated, as in EditorRecommendAdapter.
        coverWidth = (int) ((CommonUtils.getScreenWidth(context) - 2.0f * margin - (column - 1) * spacing) / column);
        // Covers are 3:4 portrait rectangles.
        coverHeight = (int) (coverWidth * (4.0f / 3));
        // A cell is as wide as its cover. For example, a coverWidth of 300 gives a coverHeight of
        // 400, and itemHeight adds the title margin and height to that 400.
        itemWidth = coverWidth;
        // Cell height is the cover height plus the title's top margin and height.
        itemHeight = (int) (coverHeight + context.getResources().getDimension(R.dimen.recommend_title_margin_top)
                + context.getResources().getDimension(R.dimen.recommend_title_height));
        transformation = RoundedImageTransforms.coverTransform();
    }

    /**
     * Picasso callback that runs when a cover load ends. It sets the cover layout to the cover
     * size and the item layout to the cell size. Success and failure do the same sizing, so the
     * cell reaches its fixed size even when the error drawable is shown.
     */
    final class RectangleCoverCallback implements Callback{

        View coverLayout;
        View itemLayout;
        public RectangleCoverCallback(View coverLayout,View itemLayout){
            this.coverLayout = coverLayout;
            this.itemLayout = itemLayout;
        }

        @Override
        public final void onSuccess() {
            ViewSizer.setSize(coverLayout,coverWidth,coverHeight);
            ViewSizer.setSize(itemLayout,itemWidth,itemHeight);
        }

        @Override
        public final void onError(Exception e) {
            ViewSizer.setSize(coverLayout, coverWidth,coverHeight);
            ViewSizer.setSize(itemLayout,itemWidth,itemHeight);
        }
    }


    @Override public final View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The view is inflated against the parent for its layout params but not attached,
            // because the list attaches the returned view. The holder is kept as the view's tag,
            // so recycled views skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rectangle_recommend, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        Recommend recommend = getItem(position);

        String cover = recommend.getCover();
        RequestCreator requestCreator = null;
        // With no cover name, the loading drawable itself is loaded as the image. Otherwise
        // ImageUrls.coverUrl turns the name into a URL.
        if (TextUtils.isEmpty(cover)) {
            requestCreator = Picasso.get().load(R.drawable.image_loading_1x1);
        } else {
            String imgUrl = ImageUrls.coverUrl(cover);
            requestCreator = Picasso.get().load(imgUrl);
        }
        // Picasso needs resize before centerCrop. The image is cropped to exactly coverWidth by
        // coverHeight, and the rounded transform is applied to that result.
        requestCreator.placeholder(R.drawable.image_loading_1x1)
                .error(R.drawable.image_error)
                .transform(transformation)
                .resize(this.coverWidth,this.coverHeight)
                .centerCrop()
                .into(holder.cover,new RectangleCoverCallback(holder.coverLayout,holder.itemLayout));

        holder.title.setText(recommend.getTitle());
        // The recommend label shows only when the recommend's URL contains "/recommend/".
        holder.recommendLabel.setVisibility(recommend.getUrl().contains("/recommend/")?View.VISIBLE:View.GONE);

        // The word count comes from the first book only. The block below can override this
        // visibility for paid books, so it must run after this one.
        if (recommend.getRecommendBooks()!=null && recommend.getRecommendBooks().size()>0){
            holder.wordCount.setText(DisplayFormatter.formatWordCount(recommend.getRecommendBooks().get(0).getCount()));
            holder.wordCount.setVisibility(View.VISIBLE);
        }else{
            holder.wordCount.setVisibility(View.GONE);
        }


        // With no books, only the badge image is hidden. The free and discount texts keep whatever
        // state this view last had.
        if (recommend.getRecommendBooks()==null || recommend.getRecommendBooks().size()==0){
            holder.titleImage.setVisibility(View.GONE);
        }else{
            Book book = recommend.getRecommendBooks().get(0);
            if(book.isNeedPay()){
                // a discount of 0 marks a limited-time free book, 100 the full price
                if (book.getDiscount()==0) {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_free_limit);
                    holder.freeLimitText.setVisibility(View.VISIBLE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.wordCount.setVisibility(View.GONE);
                }else if(book.getDiscount()==100){
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                    holder.freeLimitText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.GONE);
                    holder.wordCount.setVisibility(View.VISIBLE);
                }else {
                    holder.titleImage.setVisibility(View.VISIBLE);
                    holder.titleImage.setImageResource(R.drawable.icon_pay);
                    holder.freeLimitText.setVisibility(View.GONE);
                    holder.discountText.setVisibility(View.VISIBLE);
                    holder.discountText.setText(context.getString(R.string.activity_book_discount_label,100-book.getDiscount()));
                    holder.wordCount.setVisibility(View.GONE);
                }
            }else {
                // A book that needs no payment shows neither free nor discount text, and its word
                // count keeps the visibility set above. The badge is a gold icon at rank 4, a
                // silver icon at rank 3, and is hidden for any other rank.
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
        }

        return convertView;
    }

    /**
     * Holds the cell's views. The constructor fills it through
     * RectangleRecommendAdapter$ViewHolder$$ViewBinder, and it is kept as the item view's tag.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image) ImageView cover;
        @Bind(R.id.title_text) TextView title;
        @Bind(R.id.cover_layout) View coverLayout;
        @Bind(R.id.item_layout) View itemLayout;
        @Bind(R.id.word_count_text) TextView wordCount;
        @Bind(R.id.recommend_label) ImageView recommendLabel;
        @Bind(R.id.title_image) ImageView titleImage;
        @Bind(R.id.free_limit_text) TextView freeLimitText;
        @Bind(R.id.discount_text) TextView discountText;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
