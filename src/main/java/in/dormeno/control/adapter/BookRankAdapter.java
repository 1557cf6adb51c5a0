/*
 * Displays a ranked list of books in which one number per row depends on the sort type chosen at
 * construction. getView reuses or inflates a row and loads the poster with a rounded transform at
 * sizes from dimension resources. It then fills the title, the chosen count, the author and a
 * formatted update date. The first three positions get medal images unless showRankImage is false.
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
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.model.bean.Book;

import java.text.SimpleDateFormat;

public final class BookRankAdapter extends BaseListAdapter<Book> {
  private Transformation coverTransformation;
  /**
   * Selects the count shown in each row: 1 shows coins, 2 shows gold, 3 shows the follow count,
   * and any other value falls back to gold.
   */
  private int sortType;
  private SimpleDateFormat dateFormat;
  /**
   * Read during each bind, so a change shows on rows as they are next bound.
   */
  public boolean showRankImage = true;

  public BookRankAdapter(Context context, int sortType) {
    super(context);
    coverTransformation = RoundedImageTransforms.coverTransform();
    // The pattern is read from a string resource, and this one formatter is reused for every row
    // of this adapter.
    dateFormat = new SimpleDateFormat(context.getString(R.string.common_update_date_format));
    this.sortType = sortType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup containerView) {
    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_book_rank, containerView, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else
      holder = (ViewHolder) convertView.getTag();
    // An empty cover loads the loading drawable instead of a poster URL. The result is sized from
    // the rank cover dimension resources and center-cropped.
    Book book = getItem(position);

    (TextUtils.isEmpty(book.getCover()) ? Picasso.get().load(R.drawable.image_loading_1x1)
        : Picasso.get().load(ImageUrls.posterUrl(book.getCover())))
        .placeholder(R.drawable.image_loading_1x1)
        .error(R.drawable.image_error).transform(coverTransformation)
        .resizeDimen(R.dimen.rank_book_cover_width, R.dimen.rank_book_cover_height).centerCrop()
        .into(holder.cover);

    holder.title.setText(book.getTitle());
    // 根据排序类型显示不同数据
    switch (sortType) {
    case 1:
      holder.countText.setText(context.getString(R.string.activity_base_book_list_coin,
          String.valueOf(book.getCoin())));
      break;
    case 2:
      holder.countText.setText(context.getString(R.string.activity_base_book_list_gold,
          String.valueOf(book.getGold())));
      break;
    case 3:
      holder.countText.setText(context.getString(R.string.activity_base_book_list_subscribe,
          String.valueOf(book.getFollowCount())));
      break;
    default:
      holder.countText.setText(context.getString(R.string.activity_base_book_list_gold,
          String.valueOf(book.getGold())));
      break;
    }
    holder.author.setText(context.getString(R.string.activity_base_book_list_author,
        book.getAuthor()));
    holder.update.setText(context.getString(R.string.activity_base_book_list_update,
        dateFormat.format(book.getUpdatedTime())));
    holder.book = book;

    // Medals follow the list position, not any field of the book: positions 0, 1 and 2 show first,
    // second and third. Every other position hides the image, so a recycled row drops a medal it
    // showed before.
    switch (position) {
    case 0:
      holder.rankImage.setVisibility(showRankImage ? View.VISIBLE : View.GONE);
      holder.rankImage.setImageResource(R.drawable.icon_rank_first);
      break;
    case 1:
      holder.rankImage.setVisibility(showRankImage ? View.VISIBLE : View.GONE);
      holder.rankImage.setImageResource(R.drawable.icon_rank_second);
      break;
    case 2:
      holder.rankImage.setVisibility(showRankImage ? View.VISIBLE : View.GONE);
      holder.rankImage.setImageResource(R.drawable.icon_rank_third);
      break;
    default:
      holder.rankImage.setVisibility(View.GONE);
      break;
    }
    return convertView;

  }

  static class ViewHolder {

    @Bind(R.id.cover_image) ImageView cover;
    @Bind(R.id.title_text) TextView title;
    @Bind(R.id.count_text) TextView countText;
    @Bind(R.id.author_text) TextView author;
    @Bind(R.id.update_text) TextView update;
    @Bind(R.id.rank_image) ImageView rankImage;
    Book book;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
