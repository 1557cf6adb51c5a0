/*
 * Displays Book items as grid cells whose cover size and cell size are computed once from the
 * screen width. The constructor derives the cover width from the column count, outer margins and
 * spacing, and the cell height from the cover plus the title area. getView inflates or reuses a
 * cell, loads the cover through Picasso at that size, and fills the title, word count and a price
 * or rank badge. When the load ends, with or without success, ImageLoadCallback applies the
 * computed sizes to the cover and cell layouts.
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
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ViewSizer;
import in.dormeno.model.bean.Book;

public final class BookRallyAdapter extends BaseListAdapter<Book> {
  private Transformation transformation;
  private int coverWidth;
  private int coverHeight;
  private int itemWidth;
  private int itemHeight;

  public BookRallyAdapter(Context context) {
    super(context);
    int column = this.context.getResources().getInteger(R.integer.book_rally_column);
    // The width per column is the screen width minus both outer margins and the gaps between
    // columns, divided by the column count and truncated. For example a 1080 px screen, 16 px
    // margins, 8 px spacing and 3 columns give (1080 - 32 - 16) / 3 = 344.
    coverWidth = (int) ((CommonUtils.getScreenWidth(this.context) - 2
        * this.context.getResources().getDimension(R.dimen.book_rally_grid_horizontal_margin) - (column
        - 1) * this.context.getResources().getDimension(R.dimen.book_rally_grid_horizontal_spacing))
        / column);
    // A 3:4 cover, so 344 * 4/3 = 458.67 is truncated to 458.
    coverHeight = (int) (coverWidth * (4.0f / 3));
    itemWidth = coverWidth;
    // The title margin and title height are added to the untruncated cover height and truncated
    // once, so with a 4 px margin and a 20 px title, 458.67 + 24 gives 482.
    itemHeight =
        (int) (itemWidth * (4.0f / 3) + this.context.getResources().getDimension(
            R.dimen.recommend_title_margin_top) + this.context.getResources().getDimension(
            R.dimen.recommend_title_height));
    Logger.warn("BookRallyAdapter", "hot recommend item width:" + itemWidth + " height:"
        + itemHeight);
    transformation = RoundedImageTransforms.coverTransform();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup containerView) {
    ViewHolder holder = null;
    // A new view gets a holder stored in its tag; a recycled view returns the holder stored when
    // it was created, so its child views still carry the previous book's state.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_book_rally, containerView, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else
      holder = (ViewHolder) convertView.getTag();
    // An empty cover string loads the loading drawable itself instead of a URL. Either way the
    // image is resized to the cover size, center-cropped and rounded, and the callback sizes the
    // layouts once the load ends.
    Book book = getItem(position);

    (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
        : Picasso.get().load(ImageUrls.coverUrl(book.getCover())))
        .placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_error).transform(transformation).resize(coverWidth, coverHeight)
        .centerCrop()
        .into(holder.cover, new ImageLoadCallback(holder.coverLayout, holder.itemLayout));

    holder.title.setText(book.getTitle());
    holder.wordCount.setText(DisplayFormatter.formatWordCount(book.getCount()));

    // 设置标签
    if (book.isNeedPay()) {
      // Every branch below sets the badge, both price labels and the word count, so a recycled
      // cell drops the previous book's labels. A discount of 0 takes the free-limit branch.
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
        // The label is formatted with 100 minus the discount, so a discount of 80 passes 20.
        holder.discountText.setText(context.getString(R.string.activity_book_discount_label,
            100 - book.getDiscount()));
        holder.wordCount.setVisibility(View.GONE);
      }
    } else {
      // Books that aren't paid show a gold icon for rank 4, a silver icon for rank 3, and no icon
      // otherwise. The word count is shown and the price labels are hidden.
      holder.freeLimitText.setVisibility(View.GONE);
      holder.discountText.setVisibility(View.GONE);
      holder.wordCount.setVisibility(View.VISIBLE);
      if (book.getRank() == 4) {
        holder.titleImage.setVisibility(View.VISIBLE);
        holder.titleImage.setImageResource(R.drawable.icon_rank_gold);
      } else if (book.getRank() == 3) {
        holder.titleImage.setVisibility(View.VISIBLE);
        holder.titleImage.setImageResource(R.drawable.icon_rank_silver);
      } else
        holder.titleImage.setVisibility(View.GONE);
    }
    return convertView;
  }

  class ImageLoadCallback implements Callback {

    View coverView;
    View itemView;

    public ImageLoadCallback(View coverView, View itemView) {
      this.coverView = coverView;
      this.itemView = itemView;
    }

    @Override
    public void onSuccess() {
      // Runs on success and on error alike, so a cell gets its final size even when its cover
      // fails to load.
      ViewSizer.setSize(coverView, coverWidth, coverHeight);
      ViewSizer.setSize(itemView, itemWidth, itemHeight);
    }

    @Override
    public void onError(Exception e) {
      ViewSizer.setSize(coverView, coverWidth, coverHeight);
      ViewSizer.setSize(itemView, itemWidth, itemHeight);
    }
  }

  static class ViewHolder {

    @Bind(R.id.cover_image) ImageView cover;
    @Bind(R.id.title_text) TextView title;
    @Bind(R.id.cover_layout) View coverLayout;
    @Bind(R.id.item_layout) View itemLayout;
    @Bind(R.id.word_count_text) TextView wordCount;
    @Bind(R.id.title_image) ImageView titleImage;
    @Bind(R.id.free_limit_text) TextView freeLimitText;
    @Bind(R.id.discount_text) TextView discountText;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
